/*
 * Immutable value for one liker row; the unit of timestamp is whatever its creator used.
 */
package unnamed;

/** One like of a gallery item as listed in the likes dialog: who liked it, their photo, and when. */
public final class LikeUser {
    public final String name;
    public final String photoUrl;
    public final long timestamp;

    public LikeUser(String name, String photoUrl, long timestamp) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.timestamp = timestamp;
    }
}
