/*
 * Has one abstract method, so a lambda or method reference fits it.
 */
package unnamed;

/** Told the outcome of the permission checklist: whether notifications are allowed. */
public interface PermissionListener {
    void onPermissionResult(boolean granted);
}
