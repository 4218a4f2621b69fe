/*
 * Key for a text span. Two keys are equal when their text and end offset match. The start offset
 * also has to match, but only when both starts are non-negative, so a negative start matches any
 * start.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class TextSpanKey {
    public final int end;
    public final String text;
    public final int start;

    public TextSpanKey(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSpanKey)) {
            return false;
        }
        TextSpanKey textSpanKey = (TextSpanKey) obj;
        // Example: ("ab",-1,5) equals ("ab",3,5), but ("ab",2,5) does not equal ("ab",3,5).
        if (this.start >= 0 && textSpanKey.start >= 0) {
            return TextUtils.equals(this.text, textSpanKey.text) && this.start == textSpanKey.start && this.end == textSpanKey.end;
        }
        return TextUtils.equals(this.text, textSpanKey.text) && this.end == textSpanKey.end;
    }

    @Override
    public final int hashCode() {
        // Start is left out of the hash, so keys with a negative start hash the same as the keys
        // they equal.
        return Objects.hash(this.text, this.end);
    }
}
