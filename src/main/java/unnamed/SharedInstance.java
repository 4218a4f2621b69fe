/*
 * Holds a single SharedInstance, created once when the class loads.
 */
package unnamed;

public final class SharedInstance extends AbstractCloneable
{
    public static final SharedInstance instance;
    
    static {
        instance = new SharedInstance();
    }
}
