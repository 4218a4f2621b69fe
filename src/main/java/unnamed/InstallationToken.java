/*
 * Holds an installation token string with its expiration and creation timestamps in final fields,
 * and gives it value semantics: equals requires all three fields to match, and hashCode mixes the
 * same three fields.
 */
package unnamed;

public final class InstallationToken {
    public final String token;

    public final long tokenExpirationTimestamp;

    public final long tokenCreationTimestamp;

    public InstallationToken(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof InstallationToken) {
            final String s = ((InstallationToken) o).token;
            return token.equals(s) &&
                    tokenExpirationTimestamp == ((InstallationToken) o).tokenExpirationTimestamp &&
                    tokenCreationTimestamp == ((InstallationToken) o).tokenCreationTimestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed by xor and then multiplied by 1000003, starting from the token hash
        // xored with 0xF4243, which is 1000003 in hex; each long is folded to an int by xoring its
        // high 32 bits onto its low 32 bits.
        return ((token.hashCode() ^ 0xF4243) *
                1000003 ^ (int) (this.tokenExpirationTimestamp ^ this.tokenExpirationTimestamp >>> 32)) *
                1000003 ^ (int) (this.tokenCreationTimestamp ^ this.tokenCreationTimestamp >>> 32);
    }

    @Override
    public final String toString() {
        return ViewAndStringUtils.appendLongString(
                new StringBuilder("InstallationTokenResult{token="
                ).append(token)
                        .append(", tokenExpirationTimestamp="
                        ).append(tokenExpirationTimestamp
                        ).append(", tokenCreationTimestamp="
                        ), tokenCreationTimestamp, "}"
        );
    }
}
