/*
 * Turns on selection mode only when it is off, showing the checkboxes and notifying the listener,
 * then toggles the pressed tile.
 */
package unnamed;

import android.view.View;

/** Long press on an editable gallery tile: enters selection mode with that tile selected. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final UserGalleryAdapter adapter;
    public final int position;

    public ItemLongClickListener(UserGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the first long press switches the mode on; later long presses while selecting just
        // toggle their tile.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.setCheckboxesVisible(true);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionModeChanged(true);
            }
        }
        adapter.toggleSelection(position);
        // Returning true consumes the press, so the tile's click listener does not also fire.
        return true;
    }
}
