package unnamed;

/**
 * Lifecycle states of a connection.
 */
public enum ConnectionState2 {
    /**
     * Constants follow the connection lifecycle; reordering them changes their ordinal values.
     */
    NONE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
