/*
 * Immutable record of one log event: wall-clock and uptime timestamps, an optional event code, a
 * source extension as bytes or JSON text, a timezone offset and optional network connection info.
 * equals, hashCode and toString cover all seven fields. eventCode, sourceExtensionJsonProto3 and
 * networkConnectionInfo may be null, and both equals and hashCode treat two nulls as equal. The
 * byte array is compared and hashed by content, so separate arrays with the same bytes count as
 * equal.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends AbstractLogEvent {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * Stored as passed in without a copy, so changing the caller's array later also changes this
     * event's equality and hash.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractLogEvent) {
            AbstractLogEvent event = (AbstractLogEvent) obj;
            LogEvent other = (LogEvent) event;
            if (this.eventTimeMs == other.eventTimeMs) {
                Integer num = this.eventCode;
                Integer num2 = other.eventCode;
                // Compares the event codes with null-safety, then the uptime.
                if ((num == null ? num2 == null : num.equals(num2)) && this.eventUptimeMs == other.eventUptimeMs) {
                    // Both branches read the same array, because other is the same object as event
                    // after the cast.
                    byte[] otherExtension = event instanceof LogEvent ? ((LogEvent) event).sourceExtension : other.sourceExtension;
                    if (Arrays.equals(this.sourceExtension, otherExtension)) {
                        String str = other.sourceExtensionJsonProto3;
                        String str2 = this.sourceExtensionJsonProto3;
                        // JSON text is compared with null-safety, then the timezone offset.
                        if ((str2 == null ? str == null : str2.equals(str)) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                            NetworkConnectionInfo networkConnectionInfo = other.networkConnectionInfo;
                            NetworkConnectionInfo networkConnectionInfo2 = this.networkConnectionInfo;
                            // Network info matches when both sides are null or when equals holds.
                            if (networkConnectionInfo2 == null) {
                                if (networkConnectionInfo == null) {
                                    return true;
                                }
                            } else if (networkConnectionInfo2.equals(networkConnectionInfo)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.eventTimeMs;
        // A long is folded to an int by XORing its high half into its low half. For example,
        // eventTimeMs = 2^32 + 5 gives 1 ^ 5 = 4 before the XOR with 1000003.
        int i = ((int) (j ^ (j >>> 32))) ^ 1000003;
        Integer num = this.eventCode;
        // A null event code contributes 0, matching equals, which treats two null codes as equal.
        int hashCode = ((num == null ? 0 : num.hashCode()) ^ (i * 1000003)) * 1000003;
        long j2 = this.eventUptimeMs;
        int hashCode2 = ((((hashCode ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003) ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode());
        long j3 = this.timezoneOffsetSeconds;
        // A null network info contributes 0 as well, so two events that differ only by one being
        // null and the other not usually hash differently.
        int i2 = (((hashCode2 * 1000003) ^ ((int) (j3 ^ (j3 >>> 32)))) * 1000003) ^ (this.networkConnectionInfo != null ? this.networkConnectionInfo.hashCode() : 0);
        return i2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogEvent{eventTimeMs=");
        sb.append(this.eventTimeMs);
        sb.append(", eventCode=");
        sb.append(this.eventCode);
        sb.append(", eventUptimeMs=");
        sb.append(this.eventUptimeMs);
        sb.append(", sourceExtension=");
        // Prints the bytes as a bracketed list such as [1, 2], or "null" when there is no array.
        sb.append(Arrays.toString(this.sourceExtension));
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(this.sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(this.timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(this.networkConnectionInfo);
        sb.append("}");
        return sb.toString();
    }
}
