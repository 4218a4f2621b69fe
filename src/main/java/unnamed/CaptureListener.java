/*
 * Callback that receives capture progress per chunk and a separate completion notice.
 */
package unnamed;

public interface CaptureListener {
    void onChunk(String label, long start, int size, long elapsed, long total);

    void onFinish();
}
