/*
 * Lists the video stream resolutions, each with the label string used for display and storage.
 */
package unnamed;

/** Video stream resolutions as shown in the resolution pickers and stored in the preferences. */
public enum VideoResolution {
    RESOLUTION_144p("144p"),
    RESOLUTION_240p("240p"),
    RESOLUTION_360p("360p"),
    RESOLUTION_480p("480p"),
    RESOLUTION_720p("720p"),
    RESOLUTION_1080p("1080p");

    private final String value;

    VideoResolution(String value) {
        this.value = value;
    }

    /**
     * Returns the label, such as "720p", which differs from the constant's name()
     * (RESOLUTION_720p).
     */
    public String getValue() {
        return value;
    }
}
