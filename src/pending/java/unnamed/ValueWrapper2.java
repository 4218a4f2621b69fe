/*
 * Adapts a ValueSource2 into a ValueProvider by holding it in a final field.
 */
package unnamed;

public final class ValueWrapper2 extends ValueProvider {
    public final ValueSource2 source;

    public ValueWrapper2(ValueSource2 valueSource) {
        this.source = valueSource;
    }
}
