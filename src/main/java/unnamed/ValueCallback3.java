/*
 * A callback with one method that receives a single untyped value.
 */
package unnamed;

public interface ValueCallback3 {
    void accept2(Object obj);
}
