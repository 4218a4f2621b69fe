// Holds the CheckedChangeListener kind that only bundled library code (DivKit's switch view) starts; stays out of the build.
package unnamed;

import android.widget.CompoundButton;

import com.yandex.div.internal.widget.SwitchView;

public final class CheckedChangeListenerLib implements CompoundButton.OnCheckedChangeListener {
    /**
     * Cast only when a change arrives, so a target of the wrong type fails at the first toggle,
     * not in the constructor.
     */
    public final Object target;
    public final int kind;

    public CheckedChangeListenerLib(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind lands in the default branch, so target must be a CheckedChangeHandler; the button
     * and its new state are passed on to SwitchView.b.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            default: {
                SwitchView.b((CheckedChangeHandler) this.target, compoundButton, z);
                return;
            }
        }
    }
}
