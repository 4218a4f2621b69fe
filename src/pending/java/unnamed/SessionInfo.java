/*
 * Immutable value record for one session: its id, the first session's id, an index, an event
 * timestamp in microseconds, a data-collection status and an installation id. The constructor
 * passes both session ids to Preconditions3.checkNotNullParameter before storing anything. equals,
 * hashCode and toString all cover the same six fields.
 */
package unnamed;

public final class SessionInfo {
    public final DataCollectionStatus dataCollectionStatus;
    public final long eventTimestampUs;
    public final String firebaseInstallationId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final String sessionId;

    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId) {
        Preconditions3.checkNotNullParameter(sessionId, "sessionId");
        Preconditions3.checkNotNullParameter(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionInfo)) {
            return false;
        }
        SessionInfo sessionInfo = (SessionInfo) other;
        // Compares field by field: Preconditions3.areEqual handles the object fields, and the int
        // and long are compared directly. Two records are equal only when all six fields match.
        if (!Preconditions3.areEqual(this.sessionId, sessionInfo.sessionId)) {
            return false;
        }
        if (!Preconditions3.areEqual(this.firstSessionId, sessionInfo.firstSessionId)) {
            return false;
        }
        if (this.sessionIndex != sessionInfo.sessionIndex) {
            return false;
        }
        if (this.eventTimestampUs != sessionInfo.eventTimestampUs) {
            return false;
        }
        if (!Preconditions3.areEqual(this.dataCollectionStatus, sessionInfo.dataCollectionStatus)) {
            return false;
        }
        return Preconditions3.areEqual(this.firebaseInstallationId, sessionInfo.firebaseInstallationId);
    }

    @Override
    public final int hashCode() {
        // Chains the same six fields as equals, multiplying by 31 at each step, with sessionId and
        // firstSessionId combined through DataClassHelpers.combineHash. The long timestamp is
        // folded to an int by XORing its high and low 32 bits.
        int iCombineHash = (DataClassHelpers.combineHash(this.sessionId.hashCode() * 31, 31, this.firstSessionId) + this.sessionIndex) * 31;
        long j = this.eventTimestampUs;
        return this.firebaseInstallationId.hashCode() + ((this.dataCollectionStatus.hashCode() + (iCombineHash + ((int) (j ^ (j >>> 32)))) * 31) * 31);
    }

    @Override
    public final String toString() {
        return DataClassHelpers.appendClosing(new StringBuilder("SessionInfo(sessionId=").append(this.sessionId).append(", firstSessionId=").append(this.firstSessionId).append(", sessionIndex=").append(this.sessionIndex).append(", eventTimestampUs=").append(this.eventTimestampUs).append(", dataCollectionStatus=").append(this.dataCollectionStatus).append(", firebaseInstallationId="), this.firebaseInstallationId, ')');
    }
}
