/*
 * Takes no arguments, so the callback gets no information about which style was picked.
 */
package unnamed;

/** Runs after a chat style was picked and saved. */
public interface ChatStyleCallback {
    void run();
}
