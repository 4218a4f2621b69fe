/*
 * Holds one ItemSource as an AbstractHolder.
 */
package unnamed;

public final class ItemWrapper extends AbstractHolder {
    public final ItemSource source;

    public ItemWrapper(ItemSource itemSource) {
        this.source = itemSource;
    }
}
