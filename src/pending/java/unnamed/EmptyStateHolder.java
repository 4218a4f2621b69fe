package unnamed;

/**
 * Adds nothing to RequestOptionsBase and exists only as a distinct concrete type.
 */
public final class EmptyStateHolder extends RequestOptionsBase {}
