/*
 * Abstract ConstraintLayout base that passes a null context and null attributes to its superclass
 * and exposes a constant initial state of 0.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewComponent {
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
