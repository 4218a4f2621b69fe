/*
 * Immutable record of a just-posted comment, handed to CommentCallback.onComment with the comment
 * key, the author's email, the commented image's URL, title and path, and the time.
 */
package unnamed;

/** A comment the user has just posted: its key, author, the commented item and the time. */
public final class CommentRecord {
    public final String commentKey;
    public final String userEmail;
    public final String imageUrl;
    public final String imageTitle;
    public final String imagePath;
    public final long time;

    public CommentRecord(String commentKey, String userEmail, String imageUrl, String imageTitle, String imagePath, long time) {
        this.commentKey = commentKey;
        this.userEmail = userEmail;
        this.imageUrl = imageUrl;
        this.imageTitle = imageTitle;
        this.imagePath = imagePath;
        this.time = time;
    }
}
