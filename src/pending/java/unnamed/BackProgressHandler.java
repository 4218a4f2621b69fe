/*
 * Handles the start and progress of a back gesture by finding the dispatcher's topmost enabled
 * callback and passing it the back event. The callbacks in field b are scanned from the end
 * backwards, so the most recently added enabled one wins. Field c records the callback chosen at
 * gesture start. Progress events reuse c when it is set and otherwise repeat the same scan.
 */
package unnamed;

import kotlin.Unit;
import java.util.ListIterator;

public final class BackProgressHandler extends LambdaBase implements ValueMapper {
   // 0 handles back-started, any other value back-progressed
   public final int kind;
   public final androidx.activity.a received;

   public BackProgressHandler(androidx.activity.a dispatcher, int kind) {
      super(1);
      this.kind = kind;
      this.received = dispatcher;
   }

   public final Object invoke(Object o) {
      switch (this.kind) {
         case 0: {
            BackEventData event = (BackEventData)o;
            Preconditions3.checkNotNullParameter(event, "backEvent");
            androidx.activity.a dispatcher = this.received;
            BackStack callbacks = dispatcher.b;
            // Starting the iterator at getSize() makes previous() walk from the newest entry to
            // the oldest. Disabled callbacks are skipped, and an empty or all-disabled list yields
            // null.
            ListIterator iterator = callbacks.listIterator(callbacks.getSize());

            BackCallback callback;
            while (true) {
               if (iterator.hasPrevious()) {
                  callback = (BackCallback)iterator.previous();
                  if (!callback.isEnabled()) {
                     continue;
                  }
               } else {
                  callback = null;
               }

               BackCallback topCallback = callback;
               // When c already holds a callback, c() is called before c is overwritten. c may
               // become null, in which case no start event is sent.
               if (dispatcher.c != null) {
                  dispatcher.c();
               }

               dispatcher.c = topCallback;
               if (topCallback != null) {
                  topCallback.handleOnBackStarted(event);
               }

               return Unit.INSTANCE;
            }
         }
         default: {
            BackEventData event = (BackEventData)o;
            Preconditions3.checkNotNullParameter(event, "backEvent");
            androidx.activity.a dispatcher = this.received;
            // Progress goes to the callback recorded at start even if it has since been disabled;
            // the list is rescanned only when none was recorded.
            BackCallback current = dispatcher.c;
            BackCallback callback = current;
            if (current == null) {
               BackStack callbacks = dispatcher.b;
               ListIterator iterator = callbacks.listIterator(callbacks.getSize());

               while (true) {
                  if (iterator.hasPrevious()) {
                     Object previous = iterator.previous();
                     BackCallback candidate = (BackCallback)previous;
                     if (!candidate.isEnabled()) {
                        continue;
                     }

                     callback = (BackCallback)previous;
                     break;
                  }

                  callback = null;
                  break;
               }
            }

            if (callback != null) {
               callback.handleOnBackProgressed(event);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
