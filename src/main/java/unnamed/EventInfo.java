/*
 * Immutable record of one event: every field is final and set once by the constructor. The parsed
 * Date is stored as sortKey, so ordering code compares that Date while the date string stays as
 * given.
 */
package unnamed;

import java.util.Date;

/**
 * One event of the ESA web TV feed: its Vimeo video id, title, next occurrence (as given and
 * parsed) and whether it is live now. Started events sort by their occurrence (sortKey).
 */
public final class EventInfo {
    public final String videoId;
    public final String title;
    public final String date;
    public final Date sortKey;
    public final boolean live;

    public EventInfo(String videoId, String title, String date, Date dateTime, boolean live) {
        this.videoId = videoId;
        this.title = title;
        this.date = date;
        this.sortKey = dateTime;
        this.live = live;
    }
}
