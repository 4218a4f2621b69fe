/*
 * Adapts a ValueHolder6 to IntSupplier by reading holder.value afresh on each getAsInt call and
 * casting it to int, so later changes to the holder show through.
 */
package unnamed;

import java.util.function.IntSupplier;

public final class FieldIntSupplier implements IntSupplier {
    public final int kind;
    public final ValueHolder6 holder;

    public FieldIntSupplier(ValueHolder6 holder, int variant) {
        this.kind = variant;
        this.holder = holder;
    }

    @Override
    public final int getAsInt() {
        // Both branches return the same cast, so kind does not affect the result.
        switch (kind) {
            case 0 -> {
                return (int) this.holder.value;
            }
            default -> {
                return (int) this.holder.value;
            }
        }
    }
}
