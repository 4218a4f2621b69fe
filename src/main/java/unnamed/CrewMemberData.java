/*
 * Plain holder for three public string fields with no behaviour; any of them may be null.
 */
package unnamed;

/** A crew member as cached: name, photo URL, page URL. */
public final class CrewMemberData {
    public String name;
    public String imageUrl;
    public String detailUrl;
}
