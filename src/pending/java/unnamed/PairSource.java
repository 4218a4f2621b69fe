/*
 * A value source that can also supply its value as a PairValue.
 */
package unnamed;

public interface PairSource extends ValueSource {
    PairValue getPair();
}
