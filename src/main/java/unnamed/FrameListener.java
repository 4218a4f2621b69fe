/*
 * Single-method callback interface whose onFrame takes no arguments and returns nothing.
 */
package unnamed;

public interface FrameListener {
    void onFrame();
}
