/*
 * A single mutable flag, false until its owner sets it.
 */
package unnamed;

/** The state of the main screen's panel: open while it covers the video, when the video's status snackbars wait. */
public final class PanelState {
    public boolean open;
}
