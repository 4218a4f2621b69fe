/*
 * Callback interface with paired added and removed notifications, each receiving a MenuPopup and
 * an ActionMenuPresenter.
 */
package unnamed;

public interface ChangeListener {
    void onAdded(MenuPopup menu, ActionMenuPresenter presenter);

    void onRemoved(MenuPopup menu, ActionMenuPresenter presenter);
}
