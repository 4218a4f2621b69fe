/*
 * Static helper only; the private constructor blocks instances.
 */
package unnamed;

/** Chat emails in their database key form. */
public final class EmailUtils {
    private EmailUtils() {
    }

    /** The email trimmed and lower-cased, with each '.' as ',' (a key); null for a null or blank one. */
    public static String getEmail(String email) {
        if (email == null || email.trim().isEmpty()) {
            return null;
        }
        return email.trim().toLowerCase().replace(".", ",");
    }
}
