/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. equals
 * and hashCode both compare the two fields with null matching only null, so equal instances hash
 * alike and can be used as map keys.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits to true without comparing fields.
        if (obj != this) {
            if (obj instanceof ConnectionInfo) {
                ConnectionInfo other = (ConnectionInfo) obj;
                NetworkType type = this.networkType;
                if (type == null ? ((NetworkConnectionInfo) other).networkType == null : type.equals(((NetworkConnectionInfo) other).networkType)) {
                    MobileSubtype subtype = this.mobileSubtype;
                    MobileSubtype otherSubtype = ((NetworkConnectionInfo) other).mobileSubtype;
                    if (subtype == null ? otherSubtype == null : subtype.equals(otherSubtype)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        NetworkType type = this.networkType;
        int hashCode = type == null ? 0 : type.hashCode();
        MobileSubtype subtype = this.mobileSubtype;
        // Mixes the first hash with the odd constant 1000003 before XORing in the second, and int
        // overflow wraps: with both fields null the result is 1000003 * 1000003 wrapped to
        // -721379959.
        return ((hashCode ^ 1000003) * 1000003) ^ (subtype != null ? subtype.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
