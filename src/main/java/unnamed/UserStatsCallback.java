/*
 * Callback that receives a chat user's loaded stats.
 */
package unnamed;

/** Receives a chat user's stats (ChatStatsRepository.loadUserStats). */
public interface UserStatsCallback {
    void onResult(ChatUserStats stats);
}
