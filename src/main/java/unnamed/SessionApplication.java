/*
 * Value object for an application's session state: execution data, attribute and key lists,
 * background flag, process details and UI orientation. Equality compares all seven fields,
 * hashCode mixes the same fields in the same order so equal objects hash alike, and toString
 * prints them.
 */
package unnamed;

import java.util.List;

public final class SessionApplication extends SessionApplicationData {
    public final ExecutionData execution;
    public final List customAttributes;
    public final List internalKeys;
    public final Boolean background;
    public final ProcessDetails currentProcessDetails;
    public final List appProcessDetails;
    public final int uiOrientation;

    public SessionApplication(ExecutionData execution, List customAttributes, List internalKeys, Boolean background, ProcessDetails currentProcessDetails, List appProcessDetails, int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionApplicationData) {
            SessionApplication other = (SessionApplication) obj;
            // execution is dereferenced without a null check here and in hashCode, so it must be
            // non-null; every other object field may be null and then matches only another null.
            if (this.execution.equals(other.execution)
                    && (this.customAttributes == null ? other.customAttributes == null : this.customAttributes.equals(other.customAttributes))
                    && (this.internalKeys == null ? other.internalKeys == null : this.internalKeys.equals(other.internalKeys))
                    && (this.background == null ? other.background == null : this.background.equals(other.background))
                    && (this.currentProcessDetails == null ? other.currentProcessDetails == null : this.currentProcessDetails.equals(other.currentProcessDetails))
                    && (this.appProcessDetails == null ? other.appProcessDetails == null : this.appProcessDetails.equals(other.appProcessDetails))
                    && this.uiOrientation == other.uiOrientation) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running hash with one field's hash, using 0 for null, and multiplies
        // by 1000003; with an execution hash h the first value is (h ^ 1000003) * 1000003,
        // wrapping on int overflow. uiOrientation is XORed in last without a multiply.
        int iHashCode = (this.execution.hashCode() ^ 1000003) * 1000003;
        List list = this.customAttributes;
        int iHashCode2 = (iHashCode ^ (list == null ? 0 : list.hashCode())) * 1000003;
        List list2 = this.internalKeys;
        int iHashCode3 = (iHashCode2 ^ (list2 == null ? 0 : list2.hashCode())) * 1000003;
        Boolean bool = this.background;
        int iHashCode4 = (iHashCode3 ^ (bool == null ? 0 : bool.hashCode())) * 1000003;
        ProcessDetails processDetails = this.currentProcessDetails;
        int iHashCode5 = (iHashCode4 ^ (processDetails == null ? 0 : processDetails.hashCode())) * 1000003;
        List list3 = this.appProcessDetails;
        return ((iHashCode5 ^ (list3 != null ? list3.hashCode() : 0)) * 1000003) ^ this.uiOrientation;
    }

    @Override
    public final String toString() {
        // The output is labelled Application and lists the fields in declaration order, printing
        // null fields as null.
        return "Application{execution=" + this.execution + ", customAttributes=" + this.customAttributes + ", internalKeys=" + this.internalKeys + ", background=" + this.background + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ", uiOrientation=" + this.uiOrientation + "}";
    }
}
