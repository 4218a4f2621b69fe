/*
 * Wraps a single UnitValue as a hashable JSON entity.
 */
package unnamed;

public final class ValueHolder extends HashableJsonEntity {
    public final UnitValue value;

    public ValueHolder(UnitValue value) {
        this.value = value;
    }

}
