/*
 * Holds five int-keyed SparseArray maps, a listener, an owner, and two final ints set by the
 * constructor. The class has no behavior of its own, so every read and write of these fields
 * happens in the code that holds an instance.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseRegistry {

    public final SparseArray byId = new SparseArray<>();

    public final SparseArray byIndex = new SparseArray<>();

    public final SparseArray byTag = new SparseArray<>();

    public final SparseArray byKey = new SparseArray<>();

    public final SparseArray byValue = new SparseArray<>();

    public ViewListener2 listener;

    public ViewOwner owner;

    public final int sizeX;

    public final int sizeY;

    public SparseRegistry(int x, int y) {
        sizeX = x;
        sizeY = y;
    }
}
