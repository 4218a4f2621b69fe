package unnamed;

/**
 * Type that JsonPoolConfig, TaskFailure hold or pass on; it declares only what they use.
 */
public interface Failure {
}
