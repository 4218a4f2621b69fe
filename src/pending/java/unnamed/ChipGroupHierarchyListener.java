/*
 * Acts as the hierarchy listener for a ChipGroup. When a Chip is added directly to that group it
 * gets an id if needed, a checked chip is reported to the group, and the group's j listener is
 * attached. Removal detaches that listener. Every event, chip or not, is then passed on to the
 * optional delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(final ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(final View view, final View view2) {
        final ChipGroup chipGroup = this.chipGroup;
        if (view == chipGroup && view2 instanceof Chip) {
            // -1 is View.NO_ID, so a chip without an id gets a generated unique one before its id
            // is passed to the group below.
            if (view2.getId() == -1) {
                WeakHashMap animators = ViewSupport.animatorMap;
                view2.setId(View.generateViewId());
            }
            final Chip chip = (Chip)view2;
            // A chip that is already checked when added has its id passed to the group's b.
            if (chip.isChecked()) {
                ((ChipGroup)view).b(chip.getId());
            }
            chip.setOnCheckedChangeListenerInternal(chipGroup.j);
        }
        final ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewAdded(view, view2);
        }
    }

    @Override
    public final void onChildViewRemoved(final View view, final View view2) {
        // Only direct Chip children of this group lose their internal listener; other removals
        // just reach the delegate.
        if (view == this.chipGroup && view2 instanceof Chip) {
            ((Chip)view2).setOnCheckedChangeListenerInternal(null);
        }
        final ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewRemoved(view, view2);
        }
    }
}
