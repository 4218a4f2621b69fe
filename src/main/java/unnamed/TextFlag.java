/*
 * Immutable pair of a string and a boolean that compares and hashes by value.
 */
package unnamed;

import android.text.TextUtils;

public final class TextFlag {
    public final boolean flag;
    public final String text;

    public TextFlag(String str, boolean z) {
        this.text = str;
        this.flag = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != TextFlag.class) {
            return false;
        }
        TextFlag textFlag = (TextFlag) obj;
        // TextUtils.equals counts two null texts as equal.
        if (!TextUtils.equals(this.text, textFlag.text) || this.flag != textFlag.flag) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.text;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        int i2 = (i + 31) * 31;
        boolean z = this.flag;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
        // null text with true gives (0 + 31) * 31 + 1231 = 2192.
        int i3 = 1231;
        if (!z) {
            i3 = 1237;
        }
        return i2 + i3;
    }
}
