/*
 * Groups a listener map with its owner and a cancelled flag that starts as false and is the only
 * mutable field.
 */
package unnamed;

import java.util.HashMap;

public final class ListenerRegistry {
    public final HashMap listeners;
    public final RegistryOwner owner;
    public boolean cancelled;

    public ListenerRegistry(HashMap listeners, RegistryOwner owner) {
        this.listeners = listeners;
        this.owner = owner;
        this.cancelled = false;
    }
}
