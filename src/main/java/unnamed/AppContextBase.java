/*
 * Thin ContextBase subclass that passes its Context straight to the parent constructor.
 */
package unnamed;

import android.content.Context;

public
class AppContextBase
extends ContextBase {
    public AppContextBase(Context context) {
        super(context);
    }
}
