/*
 * The two sort directions, ascending and descending.
 */
package unnamed;

public enum SortOrder {
    ASCENDING,
    DESCENDING
}
