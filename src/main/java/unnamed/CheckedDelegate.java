package unnamed;

/**
 * A delegate that DelegatingHandler accepts only when it is non-null (the constructor taking a
 * CheckedDelegate checks it at construction). It declares no members: the handler casts its
 * delegate to the type each callback expects.
 */
public interface CheckedDelegate {
}
