/*
 * Callback contract reporting a new position, a scroll offset within a position, and state
 * changes.
 */
package unnamed;

public interface ImageEventListener {
    void onPageChanged(int position);

    void onScrollProgress(int position, float positionOffset);

    void onStateChanged(int state);
}
