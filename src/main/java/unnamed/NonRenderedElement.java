package unnamed;

/**
 * Type implemented by DefinitionsTab; it declares only what its implementations use.
 */
public interface NonRenderedElement {
}
