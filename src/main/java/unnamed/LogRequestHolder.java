package unnamed;

/**
 * Type that LogRequestEncoder hold or pass on; it declares only what they use.
 */
public interface LogRequestHolder {
}
