/*
 * Callback that takes a WindowInsets2 and returns a WindowInsets2 in its place.
 */
package unnamed;

public interface ContentReceiver {
    WindowInsets2 onReceiveContent(WindowInsets2 windowInsets2);
}
