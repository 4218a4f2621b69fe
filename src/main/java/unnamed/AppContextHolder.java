/*
 * Gives subclasses one mutable remoteObject slot, set by the constructor and writable afterwards.
 */
package unnamed;

/**
 * Base class of GlSurfaceRenderer, ObjectWrapper2; it holds only what its subclasses use.
 */
public abstract class AppContextHolder {
    public Object remoteObject;

    public AppContextHolder(Object remoteObject) {
        this.remoteObject = remoteObject;
    }

}
