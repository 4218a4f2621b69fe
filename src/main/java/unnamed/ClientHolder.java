/*
 * Untyped holder shared by the clients of one service. Every field is an Object, so each user must
 * cast the field of its own role, and fields no role sets stay null.
 */
package unnamed;

/**
 * Holds what one client of a shared service is bound to; each user reads the fields of its own
 * role and casts them: the open connection (a WebSocketConnection or MultiRoleHolder), the video
 * view and playback listener of a player, the map of pending API results, the preferences, or the
 * activity to report to.
 */
public class ClientHolder {
    public Object connection;
    public Object videoView;
    public Object playbackListener;
    public Object pendingResults;
    public Object prefs;
    public Object activity;
}
