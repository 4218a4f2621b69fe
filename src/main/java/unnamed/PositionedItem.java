/*
 * Immutable pairing of a Fragment with an integer sort index; both fields are final and set only
 * by the constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Позиция элемента.
 */
public final class PositionedItem {
    public final int sortIndex;
    public final Fragment item;

    /**
     * Конструктор, создающий экземпляр PositionedItem.
     */
    public PositionedItem(int sortIndex, Fragment item) {
        this.sortIndex = sortIndex;
        this.item = item;
    }
}
