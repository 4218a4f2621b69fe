/*
 * Only onHide and onShow must be written. Both action methods default to false, so an implementer
 * that ignores them leaves every button click to the controller.
 */
package unnamed;

/**
 * Hears when controls (or a zoomed view's surroundings) should hide or show, and may take the
 * primary / secondary control buttons; a false answer leaves the click to the controller.
 */
public interface ControlsListener {
    void onHide();

    void onShow();

    default boolean onPrimaryAction() {
        return false;
    }

    default boolean onSecondaryAction() {
        return false;
    }
}
