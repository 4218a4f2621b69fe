/*
 * Mutable holder of public counters; fields stay zero and false until a reader fills them.
 */
package unnamed;

/** The signed-in user's own chat stats (chat-user-stats/&lt;email key&gt;). */
public final class PersonalChatStats {
    public int sentCount;
    public int receivedCount;
    public int score;
    public int reciprocalCount;
    /** Whether the hourly sent/received/score values were present. */
    public boolean hasHourlyStats;
}
