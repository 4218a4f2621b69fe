/*
 * Implements EventCallback without adding any members of its own.
 */
package unnamed;

public final class EmptyCallbackImpl implements EventCallback {
}
