/*
 * Lets callers read elapsed time through an interface rather than through a static clock call.
 */
package unnamed;

/** A clock that reports the time since boot in milliseconds, unaffected by wall-clock changes. */
public interface ElapsedClock {
    long elapsedRealtime();
}
