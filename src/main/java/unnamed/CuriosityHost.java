/*
 * Declares the operations that the curiosities grid and player code call on the screen that hosts
 * them.
 */
package unnamed;

/** Screen that hosts the curiosities grid and its inline player. */
public interface CuriosityHost {
    void loadCuriosities();

    void updateGridColumns();

    void hidePlayer();

    void exitFullscreen();
}
