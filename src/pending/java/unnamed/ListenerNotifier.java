/*
 * Runnable that builds an event from a service registry and delivers it to every registered
 * listener, passing a fixed 2 and the lock object. Kind 0 builds the event from the registry's
 * holder pair and calls onEvent; other kinds build a default event and call onDefaultEvent without
 * taking the lock.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier implements Runnable {
   public final int kind;
   public final ListenerOwner owner;
   public final ShaderSource lock;

   public ListenerNotifier(ListenerOwner owner, ShaderSource lock, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.lock = lock;
   }

   public final void run() {
      ShaderSource lock;
      ListenerOwner owner;
      ListenerRegistry registry;
      switch(this.kind) {
      case 0:
         owner = this.owner;
         lock = this.lock;
         // takes the lock once so that earlier writes to it are visible here
         synchronized(lock){}

         registry = ((ServiceContainer)owner.connection.services).registry;
         AcknowledgeListener event = registry.createEvent((HolderPair)registry.pairHolder.pair);
         // The copy-on-write set iterates a snapshot, so listeners added or removed during
         // delivery cause no ConcurrentModificationException and are not seen by this pass.
         for (Listener listener : (CopyOnWriteArraySet<Listener>)registry.listeners) {
            ((ListenerCallback)listener).onEvent(event, 2, lock);
         }
         return;
      default:
         owner = this.owner;
         lock = this.lock;
         registry = ((ServiceContainer)owner.connection.services).registry;
         AcknowledgeListener defaultEvent = registry.createDefaultEvent();
         for (Listener listener : (CopyOnWriteArraySet<Listener>)registry.listeners) {
            ((ListenerCallback)listener).onDefaultEvent(defaultEvent, 2, lock);
         }
      }

   }
}
