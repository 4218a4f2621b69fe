/*
 * Two-value colour tag, RED or BLACK, with no other state.
 */
package unnamed;

public enum NodeColor {
    RED,
    BLACK
}
