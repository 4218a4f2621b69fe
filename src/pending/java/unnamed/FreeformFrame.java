/*
 * Parcelable text value with a fixed "----" tag and three strings: domain, description and value.
 * Equality and hashing cover all three strings. toString shows the tag, domain and description but
 * not the value. CREATOR builds instances through MultiParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FreeformFrame extends TextValue {
    public static final Parcelable.Creator<FreeformFrame> CREATOR = new MultiParcelableCreator(28);
    public final String description;
    public final String domain;
    public final String value;

    /**
     * Reads in the order writeToParcel writes (domain, description, value); changing one order
     * without the other mixes up the fields.
     */
    public FreeformFrame(Parcel in) {
        super("----");
        this.domain = in.readString();
        int i = AudioUtil.sdkInt;
        this.description = in.readString();
        this.value = in.readString();
    }

    public FreeformFrame(String domain, String description, String value) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FreeformFrame.class != obj.getClass()) {
            return false;
        }
        FreeformFrame frame = (FreeformFrame) obj;
        if (!AudioUtil.equal(this.description, frame.description) || !AudioUtil.equal(this.domain, frame.domain) || !AudioUtil.equal(this.value, frame.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.domain;
        // 527 is 17 * 31 and a null string counts as 0. With all three null the result is 527 * 31
        // * 31 = 506447.
        int result = (527 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.value;
        return result2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String paramString = this.text;
        String paramString2 = this.domain;
        return paramString + ": domain=" + paramString2 + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The tag is not written because both constructors fix it to "----".
        dest.writeString(this.domain);
        dest.writeString(this.description);
        dest.writeString(this.value);
    }
}
