/*
 * Single-method callback: implementers get true when the panel appears and false when it goes.
 */
package unnamed;

/** Told when a panel (keyboard, emoji picker, selection bar) is shown or hidden. */
public interface ViewListener {
    void onVisibilityChanged(boolean visible);
}
