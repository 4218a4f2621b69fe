/*
 * Single-method callback that receives a CoroutineUtils value through onChanged.
 */
package unnamed;

public interface ValueCallback2 {
    void onChanged(CoroutineUtils coroutineUtils);
}
