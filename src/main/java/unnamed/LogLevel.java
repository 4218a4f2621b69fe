/*
 * Log severities in declared order, from DEBUG through NONE.
 */
package unnamed;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
