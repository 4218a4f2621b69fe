/*
 * Empty abstract base that marks its subclasses as Cloneable, so Object.clone is permitted.
 */
package unnamed;

public abstract class AbstractCloneable implements Cloneable {
}
