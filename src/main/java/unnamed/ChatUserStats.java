/*
 * A Firebase value class. The public no-argument constructor and the public fields let the
 * database map it. Fields absent from the node stay null, and extra properties are ignored.
 */
package unnamed;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A chat user's stats as stored under chat-user-stats/&lt;email key&gt;: the number of users who
 * wrote back, and the last hour's sent and received messages and rank score (null when absent).
 */
@IgnoreExtraProperties
public class ChatUserStats {
    public Long reciprocalCount;
    public Long sentHour;
    public Long receivedHour;
    public Long rankScoreHour;

    public ChatUserStats() {
    }
}
