/*
 * A callback interface that is notified with a MenuModel through onChanged.
 */
package unnamed;

public interface ResultCallback4 {
    void onChanged(MenuModel menu);
}
