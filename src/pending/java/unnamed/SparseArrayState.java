/*
 * Saved view state that carries a SparseArray of Parcelables alongside the superclass state.
 * writeToParcel writes the size, then all keys, then all values, and the Parcel constructor reads
 * them back in that same order.
 */
package unnamed;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseArrayState extends AbsSavedState {
    public static final Parcelable.Creator<SparseArrayState> CREATOR = new SavedStateCreator(3);
    public SparseArray items;

    public SparseArrayState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);

        // The size read first gives the array lengths; readIntArray requires an array of exactly
        // the written length, which holds because writeToParcel wrote that many keys.
        int sparseArraySize = source.readInt();
        int[] keys = new int[sparseArraySize];

        source.readIntArray(keys);
        Parcelable[] values = source.readParcelableArray(classLoader);

        this.items = new SparseArray(sparseArraySize);
        for (int i = 0; i < sparseArraySize; i++) this.items.append(keys[i], values[i]);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // A null items is written as size 0 with empty arrays, so it reads back as an empty
        // SparseArray, not null.
        int sparseArraySize = this.items != null ? this.items.size() : 0;

        out.writeInt(sparseArraySize);
        int[] keys = new int[sparseArraySize];
        Parcelable[] values = new Parcelable[sparseArraySize];

        for (int i = 0; i < sparseArraySize; i++) {
            keys[i] = items.keyAt(i);
            // Every value must be a Parcelable, or this cast throws.
            values[i] = (Parcelable) items.valueAt(i);
        }

        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    /**
     * Used when saving: it wraps the superclass state and leaves items null until it is assigned.
     */
    public SparseArrayState(Parcelable parcelable) {
        super(parcelable);
    }
}
