/*
 * Provides one shared, stateless Transform through the INSTANCE singleton field.
 */
package unnamed;


public final class IdentityTransform implements Transform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();
}
