/*
 * Value object for one emoji cell in a picker list. It holds the emoji text, a sticky-update flag
 * and a data index, and it is tagged with the EMOJI item kind. Equality, hashing and toString all
 * use all three fields.
 */
package unnamed;

public final class EmojiViewData extends EmojiItemData {
    public String emoji;
    public final boolean updateToSticky;
    public final int dataIndex;

    public EmojiViewData(String str, int dataIndex, int mask) {
        super(EmojiItemKind.EMOJI);
        // A null emoji is rejected here, so hashCode can call emoji.hashCode() directly.
        KotlinChecks.checkParameter(str, "emoji");
        this.emoji = str;
        // Bit 2 of the mask sets updateToSticky; bit 4 resets dataIndex to 0.
        this.updateToSticky = (mask & 2) != 0;
        // Worked example: mask 6 with dataIndex 5 gives updateToSticky true and dataIndex 0. Mask
        // 0 keeps 5 and leaves the flag false.
        this.dataIndex = (mask & 4) != 0 ? 0 : dataIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiViewData)) {
            return false;
        }
        EmojiViewData emojiViewData = (EmojiViewData) obj;
        if (!KotlinChecks.areEqual(this.emoji, emojiViewData.emoji)) {
            return false;
        }
        if (this.updateToSticky != emojiViewData.updateToSticky) {
            return false;
        }
        return this.dataIndex == emojiViewData.dataIndex;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. For example, emoji "a" (hash 97) with sticky
        // true gives 97 * 31 + 1 = 3008, and with index 0 that gives 3008 * 31 = 93248.
        int hashCode = (this.emoji.hashCode() * 31) + (this.updateToSticky ? 1 : 0);
        return (hashCode * 31) + this.dataIndex;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EmojiViewData(emoji=");
        sb.append(this.emoji);
        sb.append(", updateToSticky=");
        sb.append(this.updateToSticky);
        sb.append(", dataIndex=");
        return StringUtils2.appendInt(sb, this.dataIndex, ')');
    }
}
