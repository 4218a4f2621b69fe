package unnamed;

/**
 * Позиция элемента.
 */
public final class PositionedItem {
    /**
     * The sort index is stored as given, with no range check.
     */
    public final int sortIndex;
    public final BaseFragment item;

    /**
     * Конструктор, создающий экземпляр PositionedItem.
     */
    public PositionedItem(int sortIndex, BaseFragment item) {
        this.sortIndex = sortIndex;
        this.item = item;
    }
}
