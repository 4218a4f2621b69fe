/*
 * Stores a callable object with its owner class, name, descriptor and an int tag, in public
 * mutable fields that the constructor sets and subclasses read.
 */
package unnamed;

/**
 * Base class of TypedReflectionBase; it holds only what its subclasses use.
 */
public abstract class CallableReferenceBase {
    public Object callable;
    public Class owner;
    public String name;
    public String descriptor;
    public int tag;

    public CallableReferenceBase(Object callable, Class owner, String name, String descriptor, int tag) {
        this.callable = callable;
        this.owner = owner;
        this.name = name;
        this.descriptor = descriptor;
        this.tag = tag;
    }

}
