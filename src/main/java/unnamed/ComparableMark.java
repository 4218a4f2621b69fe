package unnamed;

/**
 * Type implemented by ValueTimeMark; it declares only what its implementations use.
 */
public interface ComparableMark {
}
