/*
 * Abstract base that forwards all five constructor arguments unchanged to CallableReferenceBase.
 */
package unnamed;

public abstract class TypedReflectionBase extends CallableReferenceBase {

    public TypedReflectionBase(Object callable, Class owner, String name, String descriptor, int tag) {
        super(callable, owner, name, descriptor, tag);
    }
}
