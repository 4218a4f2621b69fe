/*
 * Mutable record of one list change: an operation code, a start position, an item count and an
 * optional payload. It has value equality and a compact debug string.
 */
package unnamed;

public final class UpdateOp {
    public int type;
    public int positionStart;
    public Object payload;
    public int itemCount;

    /**
     * Codes are single bits: 1 add, 2 remove, 4 update, 8 move; any other value prints as "??".
     */
    String cmdToString() {
        switch (type) {
            case 1:
                return "add";
            case 2:
                return "rm";
            case 4:
                return "up";
            case 8:
                return "mv";
        }
        return "??";
    }

    @Override
    public final String toString() {
        return Integer.toHexString(System.identityHashCode(this))
                + "[" + cmdToString() + ",s:" + positionStart + "c:" + itemCount
                + ",p:" + payload + "]";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateOp)) {
            return false;
        }

        UpdateOp op = (UpdateOp) o;

        if (type != op.type) {
            return false;
        }

        // a move by one position equals the reversed move
        if (type == 8 && Math.abs(itemCount - positionStart) == 1
                && itemCount == op.positionStart && positionStart == op.itemCount) {
            return true;
        }

        // For a move, itemCount holds the destination position. So a move with positionStart 3 and
        // itemCount 4 also equals one with positionStart 4 and itemCount 3, through the check
        // above.
        if (itemCount != op.itemCount) {
            return false;
        }
        if (positionStart != op.positionStart) {
            return false;
        }

        if (payload != null) {
            if (!payload.equals(op.payload)) {
                return false;
            }
        } else if (op.payload != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes type, positionStart and itemCount with multiplier 31; payload is left out.
        int result = type;
        result = 31 * result + positionStart;
        result = 31 * result + itemCount;
        return result;
    }
}
