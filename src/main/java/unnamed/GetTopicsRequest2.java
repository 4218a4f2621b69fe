/*
 * Value object holding one flag. Its equality, hash and text form depend only on that flag, so two
 * instances with the same flag are equal and hash alike.
 */
package unnamed;

public final class GetTopicsRequest2 {
    public final boolean shouldRecordObservation;

    public GetTopicsRequest2(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetTopicsRequest2)) {
            return false;
        }
        GetTopicsRequest2 getTopicsRequest2 = (GetTopicsRequest2) obj;
        getTopicsRequest2.getClass();
        return this.shouldRecordObservation == getTopicsRequest2.shouldRecordObservation;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, added to a
        // fixed constant.
        return 1169068184 + (this.shouldRecordObservation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
