/*
 * Single-method callback that receives one result of type R.
 */
package unnamed;

public interface ResultHandler2<R> {
    void handle(R result);
}
