/*
 * Names four kinds of change an item can go through, moves included.
 */
package unnamed;

public enum ChangeType2 {
    ADDED,
    CHANGED,
    REMOVED,
    MOVED
}
