/*
 * Pairs a ParcelPayload with an optional JSONObject and writes both into a Parcel as numbered
 * fields. equals compares the JSON through JsonEquality and the payload through
 * AppIntents.objectsEqual. hashCode combines the payload with the JSON's string form, and
 * writeToParcel serializes the JSON into jsonString before writing field 2, the payload, and field
 * 3, that string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Parcelable holding a payload together with optional JSON data.
 */
public final class JsonParcelable extends SafeParcelableBase {

    public static final Parcelable.Creator<JsonParcelable> CREATOR = new ParcelCreator(16);
    public final ParcelPayload payload;
    public final JSONObject json;
    public String jsonString;

    public JsonParcelable(ParcelPayload payload, JSONObject json) {
        this.payload = payload;
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonParcelable)) {
            return false;
        }
        JsonParcelable other = (JsonParcelable) obj;
        JSONObject otherJson = other.json;
        if (!JsonEquality.areEqual(this.json, otherJson)) {
            return false;
        }
        return AppIntents.objectsEqual(this.payload, other.payload);
    }

    @Override
    public final int hashCode() {
        // String.valueOf turns a null json into "null", so hashing never fails on a missing
        // object.
        String jsonText = String.valueOf(this.json);
        ParcelPayload payload = this.payload;
        return Arrays.hashCode(new Object[]{payload, jsonText});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        JSONObject json = this.json;
        // jsonString is refreshed on every write, so it holds the text of the most recent parcel
        // write, or null when json is null.
        this.jsonString = json == null ? null : json.toString();
        // The returned header position must be passed to endHeader after all fields are written.
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeParcelable(parcel, 2, this.payload, i, false);
        IssLiveUtils.writeString(parcel, 3, this.jsonString, false);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
