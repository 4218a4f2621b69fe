/*
 * Function reference with a receiver; arity, receiver, owner class, name, signature and flags all
 * go to the base class unchanged.
 */
package unnamed;

public final class BoundFunctionReference extends FunctionReferenceBase implements CallableFunction {

    public BoundFunctionReference(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
