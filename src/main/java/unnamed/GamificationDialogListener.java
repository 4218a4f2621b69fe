/*
 * Its one method is implemented by the host to refresh its star count display at once.
 */
package unnamed;

/** A screen that opens the rankings dialog and shows the user's star count (the chat). */
public interface GamificationDialogListener {
    void updateStarCountFromButtonNow();
}
