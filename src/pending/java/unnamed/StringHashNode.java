/*
 * A string-valued node with a priority context. Its hash text, ordering and equality are all based
 * on the string, and equality and the hash code also use the priority.
 */
package unnamed;

public final class StringHashNode extends HashNode {
    public final String value;

    public StringHashNode(String str, OrderedTree orderedTree) {
        super(orderedTree);
        this.value = str;
    }

    @Override
    public final String getHashRepresentation(HashVersion hashVersion) {
        String str = this.value;
        // Version 0 appends the raw string after the priority hash and "string:". Version 1
        // escapes the string first. Any other version throws.
        switch (hashVersion.ordinal()) {
            case 0:
                return getPriorityHash(hashVersion) + "string:" + str;
            case 1:
                return getPriorityHash(hashVersion) + "string:" + Assertions.escapeForHash(str);
            default:
                throw new IllegalArgumentException("Invalid hash version for string node: " + hashVersion);
        }
    }

    @Override
    public final OrderedTree withContext(OrderedTree orderedTree) {
        // Keeps the value and swaps only the context, returning a new node rather than changing
        // this one.
        return new StringHashNode(this.value, orderedTree);
    }

    @Override
    public final int compareValue(HashNode hashNode) {
        // The cast assumes the other node also holds a string, and the two strings are compared
        // lexicographically.
        String str = ((StringHashNode) hashNode).value;
        String str2 = this.value;
        return str2.compareTo(str);
    }

    @Override
    public final HashType getType() {
        return HashType.String;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringHashNode)) {
            return false;
        }
        StringHashNode stringHashNode = (StringHashNode) obj;
        // This uses the same two parts as hashCode, so equal nodes always produce equal hash
        // codes.
        return this.value.equals(stringHashNode.value) && this.priority.equals(stringHashNode.priority);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.priority.hashCode() + this.value.hashCode();
    }
}
