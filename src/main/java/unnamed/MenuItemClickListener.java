/*
 * Callback with a single method that receives the menu item that was selected.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemClickListener {
    void onOptionsItemSelected(MenuItem item);
}
