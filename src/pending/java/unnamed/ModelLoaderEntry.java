/*
 * Pairs a data class and a resource class with the `ClassMapper` used for them, all fixed at
 * construction.
 */
package unnamed;

public final class ModelLoaderEntry {
  public final Class dataClass;
  public final Class resourceClass;
  public final ClassMapper factory;

  public ModelLoaderEntry(Class modelClass, Class resourceClass, ClassMapper factory) {
    this.dataClass = modelClass;
    this.resourceClass = resourceClass;
    this.factory = factory;
  }
}
