/*
 * Single-method callback delivering a TokenInfo result to its listener.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(TokenInfo tokenInfo);
}
