package unnamed;

/**
 * Type implemented by RegisterSelectFunction; it declares only what its implementations use.
 */
public interface FunctionThree {
    Object invoke(Object receiver, Object instance, Object param);
}
