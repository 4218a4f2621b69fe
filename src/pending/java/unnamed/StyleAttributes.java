/*
 * Loads four style attributes from an AttributeSet into mutable fields through
 * StyleableAttrs.styleAttrs, passing each field's current value as the default. The kind attribute
 * is translated through AttributeValueTable before it is stored.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyleAttributes {
    public float ratio;
    public int kind;
    public float offset;
    public int count;

    public final void readAttributes(Context context, AttributeSet set) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, StyleableAttrs.styleAttrs);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes present in the set are visited, so unset ones keep their prior field
        // values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Indices are positions in StyleableAttrs.styleAttrs; index 2 and any other index are
            // ignored.
            if (index == 1) {
                this.offset = obtainStyledAttributes.getFloat(index, this.offset);
            } else if (index == 0) {
                int i2 = obtainStyledAttributes.getInt(index, this.kind);
                this.kind = i2;
                // the raw attribute value is mapped through a lookup table
                this.kind = AttributeValueTable.values[i2];
            } else if (index == 4) {
                this.count = obtainStyledAttributes.getInt(index, this.count);
            } else if (index == 3) {
                this.ratio = obtainStyledAttributes.getFloat(index, this.ratio);
            }
        }
        // Recycling returns the TypedArray for reuse, so it must not be read after this line.
        obtainStyledAttributes.recycle();
    }
}
