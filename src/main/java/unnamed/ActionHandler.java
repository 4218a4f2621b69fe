/*
 * Abstract base whose subclasses supply a single no-argument action through execute.
 */
package unnamed;

public abstract class ActionHandler {
    public abstract void execute();
}
