/*
 * Listen-complete operation for a path, which must not come from a user source; each child
 * operation drops the front of the path, and an empty path stays empty.
 */
package unnamed;

public final class ListenCompleteOperation extends MapCollectionsBase {
    public ListenCompleteOperation(OperationSource operationSource, ResourceId resourceId) {
        super(OperationType.ListenComplete, operationSource, resourceId);
        Assertions.check("Can't have a listen complete from a user source", !(operationSource.source == SenderType.User));
    }

    @Override
    public final MapCollectionsBase operationForChild(DataKey dataKey) {
        // The dataKey argument is not used, and the child keeps the same source.
        if (((ResourceId) this.path).isEmpty()) {
            return new ListenCompleteOperation((OperationSource) this.source, ResourceId.EMPTY);
        }
        return new ListenCompleteOperation((OperationSource) this.source, ((ResourceId) this.path).popFront());
    }

    @Override
    public final String toString() {
        return "ListenComplete { path=" + ((ResourceId) this.path) + ", source=" + ((OperationSource) this.source) + " }";
    }
}
