/*
 * Immutable comment value built from a database node. from accepts only map values, and fromMap
 * turns each text field into a string and the timestamp into a long.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;

import java.util.Map;

/**
 * One comment on a gallery item, as stored under user_images/owner/item/comments/key: the
 * author's name, email and photo, the text and the time in epoch milliseconds (0 when unknown).
 */
public final class CommentData {
    public final String key;
    public final String name;
    public final String email;
    public final String photoUrl;
    public final String text;
    public final long time;

    public CommentData(String key, String name, String email, String photoUrl, String text, long time) {
        this.key = key;
        // Missing text fields become empty strings, so only key can be null.
        this.name = name != null ? name : "";
        this.email = email != null ? email : "";
        this.photoUrl = photoUrl != null ? photoUrl : "";
        this.text = text != null ? text : "";
        this.time = time;
    }

    /** Reads a comment node; a node that is not a map gives null. */
    public static CommentData from(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        // A node whose value is a string, a number or absent gives null, so callers must skip null
        // results.
        return value instanceof Map ? fromMap(snapshot.getKey(), (Map) value) : null;
    }

    public static CommentData fromMap(String key, Map map) {
        // A timestamp that is not a Number, such as a string, gives 0; a Double such as 1.5e12 is
        // truncated to a long.
        Object time = map.get("timestamp");
        return new CommentData(key, str(map.get("name")), str(map.get("email")), str(map.get("photoUrl")),
                str(map.get("text")), time instanceof Number ? ((Number) time).longValue() : 0L);
    }

    private static String str(Object value) {
        // Any non-null value goes through toString, so the number 12 becomes "12".
        return value != null ? value.toString() : null;
    }
}
