/*
 * Holds an old and a new item list, a generation number and a callback; when run, it wraps a
 * TaskBody built from itself in a FutureResult and passes it, with type 7, to the dispatcher's
 * executor.
 */
package unnamed;

import java.util.List;

public final class ChainTask implements Runnable {
   public final TaskDispatcher dispatcher;
   public final List oldItems;
   public final List newItems;
   public final int generation;
   public final Runnable callback;

   public ChainTask(TaskDispatcher dispatcher, List oldItems, List newItems, int generation, Runnable callback) {
      this.dispatcher = dispatcher;
      this.oldItems = oldItems;
      this.newItems = newItems;
      this.generation = generation;
      this.callback = callback;
   }

   @Override
   public final void run() {
      FutureResult result = Assertions2.wrap(new TaskBody(this));
      this.dispatcher.executor.execute(new TaskRunnable3(this, result, false, 7));
   }
}
