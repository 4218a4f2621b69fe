/*
 * Fields start as empty strings and zeros, so parts that were not parsed read as empty rather than
 * null.
 */
package unnamed;

/**
 * A YouTube playlist link taken apart: playlist id, the video it points at, its position in the
 * playlist and the start offset in seconds.
 */
public final class ParsedPlaylist {
    public String id = "";
    public String currentVideoId = "";
    public int index;
    public long startOffset;
}
