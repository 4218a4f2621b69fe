/*
 * Single-method callback that receives one untyped value through onValue.
 */
package unnamed;

public interface ValueCallback4 {
    void onValue(Object value);
}
