package unnamed;

/** Mission status lines and latest update link as cached. */
public final class ManifestSummary {
    public String statusLine1;
    public String statusLine2;
    public String blogTitle;
    public String blogUrl;
}
