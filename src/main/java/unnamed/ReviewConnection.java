package unnamed;

/**
 * Type that InAppReviewServiceProxy hold or pass on; it declares only what they use.
 */
public interface ReviewConnection {
}
