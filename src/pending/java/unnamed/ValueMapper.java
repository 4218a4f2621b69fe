package unnamed;

/**
 * Maps one value to another through invoke.
 */
public interface ValueMapper extends BaseFunction {
  Object invoke(Object value);
}
