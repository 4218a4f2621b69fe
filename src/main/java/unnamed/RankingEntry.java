package unnamed;

/**
 * A user in the chat rankings. accountKey is the email with '.' as ','; sentCount,
 * receivedCount and score are -1 when the ranking has no such value.
 */
public final class RankingEntry {
    public final String accountKey;
    public final String name;
    public final int count;
    public final String photoUrl;
    public final boolean incognito;
    public final int sentCount;
    public final int receivedCount;
    public final int score;

    public RankingEntry(String accountKey, String name, int count, String photoUrl, boolean incognito,
                        int sentCount, int receivedCount, int score) {
        this.accountKey = accountKey;
        this.name = name;
        this.count = count;
        this.photoUrl = photoUrl;
        this.incognito = incognito;
        this.sentCount = sentCount;
        this.receivedCount = receivedCount;
        this.score = score;
    }
}
