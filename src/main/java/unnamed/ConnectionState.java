/*
 * Lists five connection stages, from Disconnected through token fetch and authentication to
 * Connected.
 */
package unnamed;

public enum ConnectionState {
    Disconnected,
    GettingToken,
    Connecting,
    Authenticating,
    Connected
}
