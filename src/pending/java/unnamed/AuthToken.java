/*
 * Holds a single token string. Equality, hashing and the text form are all based on that one
 * field.
 */
package unnamed;

import java.util.Arrays;

public final class AuthToken {
    public String token;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        AuthToken authToken = (AuthToken) obj;
        // Two tokens are equal when objectsEqual says their strings match. Other types and null
        // give false.
        return AppSettingsOpener.objectsEqual(this.token, authToken.token);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes a one-element array. A null token hashes to 31 * 1 + 0 = 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override // java.lang.Object
    public final String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        toStringBuilder.add(this.token, "token");
        return toStringBuilder.toString();
    }
}
