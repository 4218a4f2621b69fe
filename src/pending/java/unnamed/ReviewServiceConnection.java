/*
 * Holds the state for a bound connection to a review service: the bind intent, the recorded task
 * completion sources, a lock and a request counter. Work for a service name runs on a background
 * Handler taken from a static map, so every instance with the same name shares one thread. When
 * the binder dies, each recorded TaskCompletionSource is failed with a RemoteException and the set
 * is emptied, all under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReviewServiceConnection {
   /**
    * Static and keyed by service name, so a handler thread outlives the instance that created it
    * and is reused by later ones.
    */
   public static final HashMap handlers = new HashMap<>();
   public boolean bound;
   public BoundServiceConnection serviceConnection;
   public ReviewServiceProxy service;
   public final String componentName;
   public final Intent bindIntent;
   public final Context context;
   public final MultiRoleListenerLib listener;
   public final WeakReference contextRef = new WeakReference<>(null);
   public final ArrayList pendingTasks;
   public final HashSet taskSources;
   public final Object lock;
   public final BinderDeathListener deathRecipient;
   public final AtomicInteger nextRequestId;

   public ReviewServiceConnection(Context context, MultiRoleListenerLib listener, Intent bindIntent) {
      this.pendingTasks = new ArrayList<>();
      this.taskSources = new HashSet<>();
      this.lock = new Object();
      this.deathRecipient = new BinderDeathListener(this, 1);
      this.nextRequestId = new AtomicInteger(0);
      this.context = context;
      this.listener = listener;
      this.componentName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
      this.bindIntent = bindIntent;
   }

   // one handler thread per service name, shared by all instances
   public final Handler getHandler() {
      HashMap map = handlers;
      // Checking and inserting under the map's lock keeps two callers from both starting a thread
      // for the same name.
      synchronized(map) {
         if (!map.containsKey(this.componentName)) {
            HandlerThread thread = new HandlerThread(this.componentName, 10);
            thread.start();
            map.put(this.componentName, new Handler(thread.getLooper()));
         }

         Handler handler = (Handler)map.get(this.componentName);
         return handler;
      }
   }

   public final void onBinderDied() {
      synchronized(this.lock) {
         // trySetException leaves a source that has already completed unchanged, so a task
         // finished just before the death keeps its result.
         for (TaskCompletionSource source : (HashSet<TaskCompletionSource>)this.taskSources) {
            StringBuilder message = new StringBuilder();
            message.append(this.componentName);
            message.append(" : Binder has died.");
            source.trySetException(new RemoteException(message.toString()));
         }

         // Emptying the set after failing every source means a later death does not fail the same
         // tasks again.
         this.taskSources.clear();
      }
   }
}
