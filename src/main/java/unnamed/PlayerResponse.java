/*
 * Immutable value whose final fields are set only in the constructor. A statusCode of -1 marks a
 * failed request, so test it before trusting body.
 */
package unnamed;

/**
 * The result of a player request: the response body ("" when none), the HTTP status code
 * (-1 when the request failed) and the time it took in milliseconds.
 */
public final class PlayerResponse {
    public final String body;
    public final int statusCode;
    public final long elapsedMs;

    public PlayerResponse(String body, int statusCode, long elapsedMs) {
        this.body = body;
        this.statusCode = statusCode;
        this.elapsedMs = elapsedMs;
    }
}
