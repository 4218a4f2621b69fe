/*
 * Callback contract for an action mode's create, prepare, item-click and destroy steps, each given
 * the mode handle.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {

   boolean onActionItemClicked2(ActionModeHandle mode, MenuItem item);

   void onDestroyActionMode2(ActionModeHandle mode);

   boolean onCreateActionMode2(ActionModeHandle mode, m44 menu);

   boolean onPrepareActionMode2(ActionModeHandle mode, m44 menu);

}
