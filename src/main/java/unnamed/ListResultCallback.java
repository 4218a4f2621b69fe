/*
 * One-method callback that delivers the loaded admin list.
 */
package unnamed;

import java.util.ArrayList;

/** Receives the admin list once the admin-list query has loaded it (see CallbackAdapter2). */
public interface ListResultCallback {
    void updateAdminState(ArrayList arrayList);
}
