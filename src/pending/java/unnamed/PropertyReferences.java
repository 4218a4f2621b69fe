/*
 * Builds a one-element property reference array once, in the static initializer, from this class.
 */
package unnamed;

public final class PropertyReferences {
  public static final PropertyRef[] properties;

  static {
    ClassPropertyRef constant = new ClassPropertyRef(PropertyReferences.class);
    ClassIdentity.instance.getClass();
    properties = new PropertyRef[]{constant};
  }
}
