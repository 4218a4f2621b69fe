/*
 * Value holder whose three final fields, a MenuSource, a MenuPopupView and an int position, are
 * set only at construction.
 */
package unnamed;

public final class ViewConfig
{
    public final MenuPopupView listener;
    public final int position;
    public final MenuSource context;

    public ViewConfig(MenuSource context, MenuPopupView listener, int position) {
        this.context = context;
        this.listener = listener;
        this.position = position;
    }
}
