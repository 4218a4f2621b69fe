/*
 * A plain holder with two public strings and no checks; either may stay null.
 */
package unnamed;

/**
 * The two values of a stream's connection step, read from the channel API JSON by
 * ConnectionInfoRetriever (firstValue must be present for the stream to be reached).
 */
public class ConnectionInfo {
    public String firstValue;
    public String secondValue;
}
