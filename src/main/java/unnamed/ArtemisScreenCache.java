package unnamed;

import java.util.ArrayList;

/**
 * Last Artemis screen state, kept as JSON (Gson) in the "artemis_screen_cache_json" preference
 * so the screen opens with the last known streams, timeline, status and crew. It is used only
 * for the language it was written in.
 */
public final class ArtemisScreenCache {
    public String language;
    public StreamStrings primaryStrings;
    public StreamStrings secondaryStrings;
    public ArrayList<TimelineEventData> events;
    public ManifestSummary crewSummary;
    public ArrayList<CrewMemberData> crewList;

    /** Video and texts of one stream (mission or Orion). */
    public static final class StreamStrings {
        public String videoId;
        public String source;
        public String title;
        public String subtitle;
        public String description;
    }
}
