/*
 * Singleton helpers over the platform back-invocation dispatcher: one wraps a Kotlin lambda as a
 * callback, and the others register and unregister it. Dispatcher and callback arrive as Object
 * and are cast, so passing other types throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedCompat {
   public static final BackInvokedCompat instance = new BackInvokedCompat();

   public final OnBackInvokedCallback createCallback(Function0 onBackInvoked) {
      Preconditions3.checkNotNullParameter(onBackInvoked, "onBackInvoked");
      return (OnBackInvokedCallback)(new BackInvokedCallbackAdapter(onBackInvoked, 1));
   }

   /**
    * Among registered callbacks the dispatcher invokes the one with the highest priority; pass the
    * same callback object to unregisterCallback to remove it.
    */
   public final void registerCallback(Object dispatcher, int priority, Object callback) {
      Preconditions3.checkNotNullParameter(dispatcher, "dispatcher");
      Preconditions3.checkNotNullParameter(callback, "callback");
      ((OnBackInvokedDispatcher)((OnBackInvokedDispatcher)dispatcher)).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback)callback);
   }

   public final void unregisterCallback(Object dispatcher, Object callback) {
      Preconditions3.checkNotNullParameter(dispatcher, "dispatcher");
      Preconditions3.checkNotNullParameter(callback, "callback");
      ((OnBackInvokedDispatcher)((OnBackInvokedDispatcher)dispatcher)).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
   }
}
