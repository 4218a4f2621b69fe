/*
 * Parcelable value that pairs required subject data with a tag that may be null. equals and
 * hashCode use both fields, and writeToParcel stores them as field ids 1 and 2 inside one header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TaggedValue2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedValue2> CREATOR = new IndexedParcelCreator(2);
    public final SubjectData subject;
    public final String tag;

    public TaggedValue2(SubjectData subject, String methodTag) {
        // Only the subject is required. A null tag is allowed, and Arrays.hashCode accepts null
        // elements, so a null tag still hashes.
        Preconditions2.checkNotNull(subject);
        this.subject = subject;
        tag = methodTag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TaggedValue2)) {
            return false;
        }
        TaggedValue2 taggedValue = (TaggedValue2) obj;
        // Two values are equal only when both the subject and the tag match; an object of any
        // other class is never equal.
        return AppSettingsOpener.objectsEqual(subject, taggedValue.subject) && AppSettingsOpener.objectsEqual(tag, taggedValue.tag);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {subject, tag});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned by beginHeader must be passed to endHeader after every field is
        // written. Field ids 1 and 2 must stay unchanged so parcels written earlier still read the
        // same.
        int headerStart = Logger2.beginHeader(20293, dest);
        Logger2.writeParcelable(dest, 1, subject, flags, false);
        Logger2.writeString(dest, 2, tag, false);
        Logger2.endHeader(headerStart, dest);
    }
}
