package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One period of the chat rankings (chat-rankings/&lt;period&gt;): the period key, when it was
 * computed, its summary text and the ranked users.
 */
public final class BadgeType {
    public final int mode;
    public String periodKey = "";
    public long updatedAt;
    public String summary = "";
    public List<RankingEntry> entries = new ArrayList<>();

    public BadgeType(int mode) {
        this.mode = mode;
    }
}
