package unnamed;

/**
 * Decides whether two list items are the same and whether their contents changed.
 */
public abstract class ItemDiffCallback {
    /**
     * Returns whether the two objects represent the same item.
     */
    public abstract boolean areItemsTheSame(Object model, Object newModel);

    /**
     * Returns whether the two items hold the same data.
     */
    public abstract boolean areContentsTheSame(Object model, Object newModel);

    /**
     * Returns the change payload between the old and the new item; none by default.
     */
    public Object getChangePayload(Object oldItem, Object newItem) {
        // Subclasses override to describe a partial change; the default null means no payload is
        // supplied.
        return null;
    }
}
