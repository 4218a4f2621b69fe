/*
 * Holds a video strategy setting for the transcoder. The options constructor sets kind 0 and keeps
 * the DefaultVideoStrategy.Options in value. The no-argument constructor sets kind 1 and leaves
 * value null.
 */
package unnamed;

import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

/**
 * Kind 0 carries a DefaultVideoStrategy.Options in value; kind 1 leaves value null.
 */
public final class VideoStrategyHolder {
    public static final TaggedHandler DEFAULT_VIDEO_STRATEGY = new TaggedHandler("DefaultVideoStrategy", 8);
    public final int kind;
    public Object value;

    public VideoStrategyHolder() {
        this.kind = 1;
    }

    public VideoStrategyHolder(DefaultVideoStrategy.Options option) {
        this.kind = 0;
        this.value = option;
    }
}
