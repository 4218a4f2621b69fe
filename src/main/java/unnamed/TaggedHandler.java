/*
 * An immutable pair set at construction; nothing here checks the level.
 */
package unnamed;

/**
 * A log tag with its level, for the video strategy's log lines.
 */
public final class TaggedHandler {
    public final String tag;
    public final int level;

    public TaggedHandler(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }
}
