// Holds the MultiClickListener mode that only bundled library code (DivKit action binding) starts; stays out of the build.
package unnamed;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

/**
 * Carries the captured binding arguments so that a click can be replayed into DivActionBinder.c.
 * The mode field picks the branch of onClick, and mode 1 is the only branch here.
 */
public final class MultiClickListenerLib implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object state;
    public final Object texts;
    public final Object view;
    public final Object extra;

    /**
     * The constructor always sets mode 1. The field names do not match their contents: owner holds
     * the expression, state the binding context, texts the binder, and extra the list.
     */
    public MultiClickListenerLib(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.mode = 1;
        this.owner = expression;
        this.state = bindingContext;
        this.texts = divActionBinder;
        this.view = view;
        this.extra = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.extra;
        Object obj2 = this.texts;
        Object obj3 = this.view;
        Object obj4 = this.state;
        Object obj5 = this.owner;
        int i = this.mode;
        // A mode with no case falls out of the switch, and the click does nothing.
        switch (i) {
            case 1:
                List list = (List) obj;
                DivActionBinder divActionBinder = (DivActionBinder) obj2;
                // Both the bound view and the clicked view are passed on.
                DivActionBinder.c((Expression) obj5, (BindingContext) obj4, divActionBinder, (View) obj3, list, view);
                return;
        }
    }
}
