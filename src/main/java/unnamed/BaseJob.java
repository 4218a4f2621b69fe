/*
 * Declares an abstract subclass of AbstractJob that adds no members.
 */
package unnamed;

public abstract class BaseJob extends AbstractJob {
}
