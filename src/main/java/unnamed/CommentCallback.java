/*
 * Callback that receives the CommentRecord of a comment once it has been written.
 */
package unnamed;

/** Told when a comment has been written. */
public interface CommentCallback {
    void onComment(CommentRecord record);
}
