/*
 * Routes a tap on a gallery tile to the adapter: it either opens the viewer or flips the tile's
 * selection. The choice depends on the kind the tile was bound with and, for kind 1, on the
 * adapter's selectionMode flag at the moment of the tap.
 */
package unnamed;

import android.view.View;

/**
 * Click on a user gallery tile. Kind 0: view-only grid, opens the viewer. Kind 1: the image of an
 * editable grid, toggles the tile while selecting and opens the viewer otherwise. Kind 2: the
 * tile's checkbox, toggles the tile.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final UserGalleryAdapter adapter;
    /**
     * The position is fixed when the listener is made, so a tile rebound to another position needs
     * a new listener.
     */
    public final int position;
    public final int kind;

    public ItemClickListener(UserGalleryAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                adapter.openFullscreen(position);
                return;
            case 1:
                // selectionMode is read at tap time, so once a long press (ItemLongClickListener)
                // has turned it on, the same listener toggles instead of opening the viewer.
                if (adapter.selectionMode) {
                    adapter.toggleSelection(position);
                } else {
                    adapter.openFullscreen(position);
                }
                return;
            // Any kind other than 0 or 1 toggles, so kind 2 and unexpected values behave alike.
            default:
                adapter.toggleSelection(position);
        }
    }
}
