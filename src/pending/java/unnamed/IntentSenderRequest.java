/*
 * Parcelable request made of an IntentSender, an Intent and two int flag values. writeToParcel
 * writes them in the order sender, intent, flags, flagsMask, and CREATOR must read them back in
 * that same order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    public final Intent intent;
    public final int flags;
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new IndexedParcelCreator(27);
    public final IntentSender intentSender;
    public final int flagsMask;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions3.checkNotNullParameter(parcel, "dest");
        parcel.writeParcelable(this.intentSender, i);
        parcel.writeParcelable(this.intent, i);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.flagsMask);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors needing special handling.
        return 0;
    }

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int flags, int flagsMask) {
        Preconditions3.checkNotNullParameter(intentSender, "intentSender");
        this.intentSender = intentSender;
        // Unlike intentSender, intent is not null-checked, so it may be null and is then written
        // as a null parcelable.
        this.intent = intent;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }
}
