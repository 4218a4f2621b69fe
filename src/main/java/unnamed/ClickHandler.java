/*
 * Routes one View click to an action picked by kind, casting the two stored objects to the types
 * that action needs. The actions are: dismiss a dialog and run a task, open a message-management
 * dialog, forward a click and dismiss a snackbar, open a NASA+ item from a TV screen, move a
 * category selection, or start an Intent. Any kind not matched by a case, including 0 and 4, takes
 * the default branch, which starts an Intent. The two constructors store their object arguments in
 * opposite slots, so callers must match the order to the constructor they use.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.talnotor.iss_free.tv.TvNasaPlusEpisodesActivity;

/**
 * A single click listener for many screens. kind fixes the required types of primary and
 * secondary, and a mismatch throws ClassCastException. Kinds 0 and 4, which only bundled library
 * code starts, are in ClickHandlerLib.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ClickHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Stores the first argument as secondary and the second as primary, the reverse of the other
     * constructor; z is never read.
     */
    public ClickHandler(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // The dialog is dismissed before the task runs, so the task always sees it already
            // closed.
            case 1:
                ((AlertDialog) this.secondary).dismiss();
                ((Runnable) this.primary).run();
                return;
            case 2:
                MultiTypeAdapter2 multiTypeAdapter2 = (MultiTypeAdapter2) this.primary;
                FriendlyMessage friendlyMessage = (FriendlyMessage) this.secondary;
                ReportedUsersAcitivy reportedUsersAcitivy = (ReportedUsersAcitivy) multiTypeAdapter2.context;
                // On a finishing or destroyed activity no dialog is shown and the click does
                // nothing.
                if (!reportedUsersAcitivy.isFinishing() && !reportedUsersAcitivy.isDestroyed()) {
                    FragmentManager supportFragmentManager = reportedUsersAcitivy.getSupportFragmentManager();
                    ManageMessageFragment manageMessageFragment = new ManageMessageFragment();
                    Bundle bundle = new Bundle();
                    // Passing the message through setArguments keeps it available if the fragment
                    // is recreated.
                    bundle.putSerializable("message", friendlyMessage);
                    manageMessageFragment.setArguments(bundle);
                    manageMessageFragment.show(supportFragmentManager, "manageMessageDialogFragment");
                    return;
                }
                return;
            // The caller's listener gets the click first, then the snackbar is dismissed with
            // event code 1.
            case 3:
                ((View.OnClickListener) this.secondary).onClick(view);
                ((CustomSnackbar) this.primary).dispatchDismiss(1);
                return;
            case 5:
                FragmentHolder fragmentHolder = (FragmentHolder) this.primary;
                NasaPlusData nasaPlusData = (NasaPlusData) this.secondary;
                AppPreferences.openNasaPlusItem((TvNasaPlusActivity) fragmentHolder.activity, nasaPlusData);
                return;
            case 6:
                // A position of -1 means the holder is no longer bound, so the click is ignored.
                int bindingAdapterPosition = ((TextViewHolder) this.secondary).getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    // Row 0 is the "no category" row, so row 0 maps to -1 and row n maps to
                    // category n-1; for example, row 3 selects category 2.
                    int selected = bindingAdapterPosition != 0 ? bindingAdapterPosition - 1 : -1;
                    SelectableAdapter selectableAdapter = (SelectableAdapter) this.primary;
                    int i = selectableAdapter.selectedPosition;
                    selectableAdapter.selectedPosition = selected;
                    // Both the old and the new rows are redrawn by mapping each index back to its
                    // row (index i to row i+1, -1 to row 0); moving from category 2 to none
                    // refreshes rows 3 and 0.
                    selectableAdapter.notifyItemChanged(i < 0 ? 0 : i + 1);
                    int i2 = selectableAdapter.selectedPosition;
                    selectableAdapter.notifyItemChanged(i2 >= 0 ? i2 + 1 : 0);
                    // With no listener, only the adapter's highlight changes.
                    CallbackAdapter3 callbackAdapter3 = (CallbackAdapter3) selectableAdapter.listener;
                    if (callbackAdapter3 != null) {
                        TvNasaPlusActivity tvNasaPlusActivity = (TvNasaPlusActivity) callbackAdapter3.target;
                        tvNasaPlusActivity.selectedCategory = selected;
                        tvNasaPlusActivity.hideCategoriesPanel();
                        TvNasaPlusActivity.showBrowseResult(tvNasaPlusActivity, TvNasaPlusActivity.buildDisplayedResult(tvNasaPlusActivity));
                        // The categories button shows as selected only when a real category (index
                        // 0 or higher) is chosen.
                        tvNasaPlusActivity.navCategories.setSelected(selected >= 0);
                    }
                }
                return;
            case 7:
                MultiTypeAdapter3 multiTypeAdapter3 = (MultiTypeAdapter3) this.primary;
                NasaPlusData nasaPlusData2 = (NasaPlusData) this.secondary;
                AppPreferences.openNasaPlusItem((TvNasaPlusEpisodesActivity) multiTypeAdapter3.activity, nasaPlusData2);
                return;
            // secondary must be a Context and primary an Intent; if no activity can handle the
            // Intent, the error is logged and nothing is thrown.
            default:
                try {
                    ((Context) this.secondary).startActivity((Intent) this.primary);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                    return;
                }
        }
    }
}
