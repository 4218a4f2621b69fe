/*
 * The context is final and set only at construction, so a subclass cannot replace it later.
 */
package unnamed;

import android.content.Context;

/**
 * Base class of AppContextBase; it keeps the context that subclasses pass up.
 */
public abstract class ContextBase {
    public final Context context;

    public ContextBase(Context context) {
        this.context = context;
    }
}
