/*
 * The four states an ad provider moves through. ProviderState starts at NEW and treats STOPPED as
 * final for isStopped and isCurrent.
 */
package unnamed;

/** Life cycle of an ad provider: created, initializing, ready to load, stopped. */
public enum ProviderStatus {
    NEW,
    INITIALIZING,
    READY,
    STOPPED
}
