/*
 * A plain mutable holder with no logic; every field stays null until someone sets it.
 */
package unnamed;

/** A timeline event as cached: UTC time string, icon key, title, description. */
public final class TimelineEventData {
    public String time;
    public String iconKey;
    public String title;
    public String description;
}
