/*
 * Callback told whether multi-selection mode is now on or off.
 */
package unnamed;

/** Told when the user gallery grid enters or leaves multi-selection mode. */
public interface SelectionModeListener {
    void onSelectionModeChanged(boolean active);
}
