package unnamed;

/**
 * Base class of GridHeaderDecoration; it holds only what its subclasses use.
 */
public abstract class SectionDecoration {
}
