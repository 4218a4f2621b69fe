/*
 * Value holder for an ad tag URL and an ads response string. It can render itself as JSON,
 * compares and hashes by both fields, and writes both fields to a Parcel under numbered ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestParams extends y0 {
    public final String adTagUrl;
    public final String adsResponse;

    public static final Parcelable.Creator<AdRequestParams> CREATOR = new IndexedParcelCreator(18);

    public AdRequestParams(String adTagUrl, String adsResponse) {
        this.adTagUrl = adTagUrl;
        this.adsResponse = adsResponse;
    }

    /** Returns the JSON representation of this object. */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field is left out of the JSON rather than written as null. A JSONException is
            // swallowed, returning whatever keys were already put.
            if (adTagUrl != null) {
                jsonObject.put("adTagUrl", adTagUrl);
            }

            if (adsResponse != null) {
                jsonObject.put("adsResponse", adsResponse);
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AdRequestParams)) {
            return false;
        }

        final AdRequestParams other = (AdRequestParams) o;
        // Equality uses the same two fields that hashCode combines, keeping the two consistent.
        return ObjectUtils.equal(adTagUrl, other.adTagUrl) &&
                ObjectUtils.equal(adsResponse, other.adsResponse);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {adTagUrl, adsResponse});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // endHeader needs the start position returned by beginHeader. The fields are written with
        // ids 2 and 3 between the two calls, with false passed to each write.
        int headerStart = IssLiveUtils.beginHeader(20293, out);
        IssLiveUtils.writeString(out, 2, adTagUrl, false);
        IssLiveUtils.writeString(out, 3, adsResponse, false);
        IssLiveUtils.endHeader(headerStart, out);
    }
}
