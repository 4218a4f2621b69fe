/*
 * Four fixed categories with no fields or behaviour of their own.
 */
package unnamed;

public enum LaunchCategory {
    CREW,
    PASSES,
    LAUNCHES,
    INTERNAL
}
