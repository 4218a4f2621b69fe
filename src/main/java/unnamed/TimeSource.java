/*
 * A single-method interface, so a lambda can supply the clock.
 */
package unnamed;

/** A clock that reports the current time in milliseconds (wall clock, or one corrected by NTP). */
public interface TimeSource {
    long now();
}
