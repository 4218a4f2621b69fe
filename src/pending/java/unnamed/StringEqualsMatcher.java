/*
 * Compares a text range against a fixed string. e returns true when they differ; on an exact match
 * it marks the f66 state and returns false.
 */
package unnamed;

import android.text.TextUtils;

public final class StringEqualsMatcher implements nh2 {
    public final String expected;

    @Override
    public Object c() {
        return this;
    }

    public StringEqualsMatcher(sc3 source) {
        this.expected = (String) source.c;
    }

    public StringEqualsMatcher(String str) {
        this.expected = str;
    }

    @Override
    public boolean e(CharSequence charSequence, int i, int i2, f66 characterSequence) {
        // The range runs from i inclusive to i2 exclusive and is compared by content. On a match,
        // a c of 11 becomes (11 & 3) | 4 = 7.
        if (!TextUtils.equals(charSequence.subSequence(i, i2), this.expected)) {
            return true;
        }
        // keep the two low bits and set the match flag
        characterSequence.c = (characterSequence.c & 3) | 4;
        return false;
    }
}
