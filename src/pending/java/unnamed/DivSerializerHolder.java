/*
 * Holds one shared EmptyDelegate, created when the class initializes.
 */
package unnamed;

public abstract class DivSerializerHolder {
    public static final EmptyDelegate instance = new EmptyDelegate();
}
