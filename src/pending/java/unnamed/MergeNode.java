/*
 * A merge operation at a path that rebase narrows to one child key, returning null when the key is
 * untouched. While the path is non-empty, only a key equal to its front survives, keeping the same
 * children on the rest of the path from popFront(). At an empty path, the child subtree stored
 * under the key decides the result.
 */
package unnamed;

public final class MergeNode extends MapCollectionsBase {
  public final TreeLookup children;

  public MergeNode(OperationSource operationSource, ResourceId resourceId, TreeLookup treeLookup) {
    super(OperationType.Merge, operationSource, resourceId);
    this.children = treeLookup;
  }

  @Override
  public MapCollectionsBase rebase(DataKey key) {
    if (!((ResourceId) this.path).isEmpty()) {
      if (((ResourceId) this.path).getFront().equals(key)) {
        return new MergeNode((OperationSource) this.source, ((ResourceId) this.path).popFront(), this.children);
      }
      return null;
    }
    TreeLookup childTree = this.children.childAt(new ResourceId(key));
    NodeMap nodes = childTree.nodes;
    if (nodes.isEmpty()) {
      return null;
    }
    // A child that holds a value becomes an overwrite of that tree at the empty path; otherwise
    // the merge continues over the child subtree. E.g. path [a, b] with key a gives a merge at
    // [b], while key c gives null.
    Object obj = nodes.value;
    return obj != null ? new OverwriteNode((OperationSource) this.source, ResourceId.EMPTY, (OrderedTree) obj) : new MergeNode((OperationSource) this.source, ResourceId.EMPTY, childTree);
  }

  public String toString() {
    return "Merge { path=" + ((ResourceId) this.path) + ", source=" + ((OperationSource) this.source) + ", children=" + this.children + " }";
  }
}
