/*
 * Maps the generic exit gate onto player calls through default methods, so an implementer supplies
 * only readiness, pause and resume.
 */
package unnamed;

/**
 * The TV player's side of the back-press exit gate: while the player is ready the first back
 * press pauses it, and a late second press resumes it.
 */
public interface TvPlayerCallback extends ExitGate {
    boolean isTvReady();

    void pauseTv();

    void resumeTv();

    @Override
    default boolean isArmed() {
        return isTvReady();
    }

    @Override
    default void disarm() {
        pauseTv();
    }

    @Override
    default void arm() {
        resumeTv();
    }
}
