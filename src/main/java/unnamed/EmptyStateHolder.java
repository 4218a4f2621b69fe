package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * Adds nothing to Glide's RequestOptions and exists only as a distinct concrete type.
 */
public final class EmptyStateHolder extends RequestOptions {}
