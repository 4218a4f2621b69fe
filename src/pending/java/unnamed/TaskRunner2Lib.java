// Holds the TaskRunner2 ids that only bundled library code starts (ad SDKs, Firebase, ExoPlayer, androidx internals); stays out of the build.
package unnamed;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.android.billingclient.api.Purchase;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.util.ZoomLayout;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of many small jobs picked by taskId. target and argument are cast to the types that
 * case expects, so a mismatched pair fails with ClassCastException when run() executes, not at
 * construction.
 */
public final class TaskRunner2Lib implements Runnable {
   /**
    * taskId picks the branch in run(). Ids with no case of their own go to the default branch, so
    * an unknown id is not rejected but sets up the Firebase Performance preferences.
    */
   public final int taskId;
   /**
    * target is the receiver or owner that a branch acts on. Its expected type depends on taskId
    * and is checked only by the cast inside run().
    */
   public final Object target;
   /**
    * argument is the second input of a branch, such as a payload, a listener, a Runnable or a
    * Context. Like target, it is only cast when its branch runs.
    */
   public final Object argument;

   /**
    * The constructor only stores the three values and checks nothing, so a runner can be built for
    * any id and objects. No work happens until run() is called, which may be on another thread.
    */
   public TaskRunner2Lib(int taskId, Object target, Object argument) {
      this.taskId = taskId;
      this.target = target;
      this.argument = argument;
   }

   /**
    * While set.values is still null, the provider is queued in pendingProviders without calling
    * get(). Once values exist, get() is called at once and its result is added. Both branches hold
    * the set's lock, so the null check and the add act as one step for any code locking the same
    * set.
    */
   private final void deliverResult() {
      // Case 21 of run() is the only caller in this class, so target must be a DeferredSet and
      // argument a ProviderFactory whenever taskId is 21.
      DeferredSet set = (DeferredSet)this.target;
      ProviderFactory provider = (ProviderFactory)this.argument;
      synchronized(set) {
         if (set.values == null) {
            set.pendingProviders.add(provider);
         } else {
            // get() runs while the set's lock is held, so a slow provider blocks every other
            // thread that locks the same set until it returns.
            set.values.add(provider.get());
         }
      }
   }

   @Override
   public final void run() {
      // 8 is View.GONE. It is used for the results section in case 24.
      int hiddenVisibility = 8;
      // Each branch returns on its own. Ids 8, 9, 13 to 17 and 22 to 25, negative ids and ids
      // above 28 all go to the default branch.
      switch (this.taskId) {
         case 0: {
            // Cases 0 and 1 differ only in the holder type the message id is read from. Both pass
            // the id to the same MessageListener.onMessage.
            String messageId = ((MessageIdHolder)this.argument).messageId;
            ((MessageListener)this.target).onMessage(messageId);
            return;
         }
         case 1: {
            String messageId = ((MessageIdRecord)this.argument).messageId;
            ((MessageListener)this.target).onMessage(messageId);
            return;
         }
         case 2: {
            Runnable runnable = (Runnable)this.argument;
            TaskQueue queue = (TaskQueue)this.target;

            // The finally makes sure the queue is told the task finished even when runnable
            // throws. The exception still propagates after onTaskFinished().
            try {
               runnable.run();
            } finally {
               queue.onTaskFinished();
            }

            return;
         }
         case 3: {
            // Cases 3 to 6 and 11, 12 and 18 only cast target and argument and pass them to static
            // methods of the imported classes. A wrong pairing of id and objects fails at the
            // cast, before any method runs.
            com.applovin.impl.sdk.ad.b ad = (com.applovin.impl.sdk.ad.b)this.argument;
            AppLovinAdServiceImpl.f((AppLovinAdLoadListener)this.target, ad);
            return;
         }
         case 4:
            AppLovinAdServiceImpl.e((AppLovinAdServiceImpl)this.target, (com.applovin.impl.p1)this.argument);
            return;
         case 5:
            AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener)this.target, (AppLovinAd)this.argument);
            return;
         case 6:
            AppLovinFullscreenActivity.b((AppLovinFullscreenActivity)this.target, (Long)this.argument);
            return;
         case 7: {
            RequestHolder2 timer = AppStartTrace.w;
            AppStartTrace trace = (AppStartTrace)this.target;
            // The builder in argument is built here, on the thread running this runner. Its result
            // must be a SettingsMessage, or the cast throws before anything reaches the trace.
            SettingsMessage message = (SettingsMessage)((MessageBuilder)this.argument).build();
            AppProcessState state = AppProcessState.FOREGROUND_BACKGROUND;
            trace.c.c(message, state);
            return;
         }
         case 10: {
            // The dispatcher is reached through the relay's owner and that owner's player, which
            // must be a MediaPlayerImpl. currentEventTime() is called once, so every listener in
            // the loop below gets the same timestamp.
            EventDispatcher dispatcher = ((MediaPlayerImpl)((PlayerEventRelay)this.target).owner.player).eventDispatcher;
            LoadEventData data = (LoadEventData)this.argument;
            EventTimestamp time = dispatcher.currentEventTime();

            // listeners is a CopyOnWriteArraySet, so this loop walks a snapshot. Listeners added
            // or removed meanwhile don't throw and don't change this pass. Every listener must be
            // a StatsEventListener or the cast throws.
            for (PlayerEventListener listener : (CopyOnWriteArraySet<PlayerEventListener>)dispatcher.listeners) {
               ((StatsEventListener)listener).onEvent(time, 1, data);
            }

            return;
         }
         case 11:
            BiddingBaseManager.a((BiddingBaseManager)this.target, (BiddingSignals)this.argument);
            return;
         case 12:
            BiddingBaseManager.b((BiddingBaseManager)this.target, (String)this.argument);
            return;
         case 18:
            CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken)this.target, (String)this.argument);
            return;
         case 19: {
            ComponentActivity activity = (ComponentActivity)this.target;
            // Both values are checked under the names this$0 and $dispatcher before the observer
            // is added, so a null target or argument stops here and not inside ComponentActivity.
            Preconditions3.checkNotNull(activity, "this$0");
            androidx.activity.a dispatcher = (androidx.activity.a)this.argument;
            Preconditions3.checkNotNull(dispatcher, "$dispatcher");
            ComponentActivity._access$addObserverForBackInvoker(activity, dispatcher);
            return;
         }
         case 20: {
            ConnectionProvider provider = (ConnectionProvider)this.target;
            ProviderFactory factory = (ProviderFactory)this.argument;
            // Only one provide is allowed: delegate must still be the sentinel, or this throws.
            if (provider.delegate != ConnectionProvider.defaultSentinel) {
               throw new IllegalStateException("provide() can be called only once.");
            }

            ValueSink sink;
            // Taking the pending sink, clearing it and installing the factory happen under one
            // lock, so the sink is handed over exactly once.
            synchronized(provider) {
               // pendingSink is read and cleared together. The sink is taken by this call alone,
               // and a later reader of the field finds null.
               sink = provider.pendingSink;
               provider.pendingSink = null;
               // From here on delegate is no longer the sentinel, so running this case a second
               // time on the same provider throws at the check above.
               provider.delegate = factory;
            }

            // The sink runs after the lock is released, so its code never executes while holding
            // the provider's lock.
            sink.accept(factory);
            return;
         }
         case 21:
            deliverResult();
            return;
         case 26: {
            PriorityThreadFactory factory = (PriorityThreadFactory)this.target;
            // Priority and StrictMode policy are applied to the thread that calls run(), before
            // the wrapped Runnable starts. A null policy leaves the thread's current one.
            android.os.Process.setThreadPriority(factory.threadPriority);
            StrictMode.ThreadPolicy policy = factory.threadPolicy;
            if (policy != null) {
               StrictMode.setThreadPolicy(policy);
            }

            ((Runnable)this.argument).run();
            return;
         }
         case 27: {
            TokenManager manager = (TokenManager)this.target;
            String tag = (String)TokenStore.LOGGER.tag;
            StorageAdapter preferences = manager.tokenStorage.preferences;
            // Both keys are read from the SharedPreferences that preferences.get() returns. A
            // missing key gives null, which skips the restore below.
            String tokenType = ((SharedPreferences)preferences.get())
                  .getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
            String token = ((SharedPreferences)preferences.get())
                  .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
            CachedToken cachedToken;
            // Labelled blocks choose the result. break found keeps the token just made and skips
            // the null assignment below. break missing and falling out of the if both reach
            // cachedToken = null.
            found: {
               missing: {
                  // A token is restored only when both the type and the token string are stored.
                  if (tokenType != null && token != null) {
                     try {
                        switch (StoredTokenType.valueOf(tokenType)) {
                           case DEFAULT_APP_CHECK_TOKEN:
                              cachedToken = CachedToken.ofDefault(token);
                              break found;
                           case UNKNOWN_APP_CHECK_TOKEN:
                              cachedToken = CachedToken.ofUnknown(token);
                              break found;
                           // A constant the enum knows but this switch does not handle leaves the
                           // switch. It then logs the unreachable message below and ends with
                           // cachedToken null, and unlike the parse failure it keeps the stored
                           // keys.
                           default:
                              break;
                        }
                     } catch (IllegalArgumentException e) {
                        // A type name the enum doesn't know makes valueOf throw. Both keys are
                        // then removed so the bad entry isn't parsed again, and nothing is
                        // restored.
                        Log.e(tag, StringUtils2.buildString("Failed to parse TokenType of stored token  with type [", tokenType,
                              "] with exception: ").append(e.getMessage()).toString(), null);
                        ((SharedPreferences)preferences.get()).edit()
                              .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                              .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                        break missing;
                     }

                     Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                  }
               }

               cachedToken = null;
            }

            // When nothing was restored, any token already held by the manager is kept.
            if (cachedToken != null) {
               manager.cachedToken = cachedToken;
            }

            ((TaskCompletionSource)this.argument).setResult(null);
            return;
         }
         case 28: {
            Callable action = (Callable)this.target;
            // The listener's continuation must be a CallbackFuture. The cast happens before call()
            // runs, so a wrong type throws without running the Callable.
            ResultFuture future = (CallbackFuture)((ActionListener)this.argument).continuation;

            try {
               // Exactly one of setResult or setError is called. Only Exception is caught, so an
               // Error propagates without completing the future.
               future.setResult(action.call());
            } catch (Exception e) {
               future.setError(e);
            }

            return;
         }
         default: {
            // Every taskId not listed above lands here.
            PerfPrefsHolder holder = (PerfPrefsHolder)this.target;
            // holder and context come from target and argument, so this default expects a
            // PerfPrefsHolder and a Context whatever the id was.
            Context context = (Context)this.argument;
            // Preferences are opened once and reused (0 is MODE_PRIVATE). A null context leaves
            // the field null, so a later call can still open them.
            if (holder.sharedPreferences == null && context != null) {
               // Once the field is set, later runs never read their context, so a different
               // Context passed later is ignored.
               holder.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
            }

            return;
         }
      }
   }
}
