/*
 * Runs one of many small jobs picked by type against a single target object, which each branch
 * casts to the type it expects. Most branches pass the target to one static method or call one
 * method on it. A few hold app logic: rechecking the texture cache after a download, sending pause
 * and stop lifecycle events, saving a string queue to preferences, sampling orbit positions for
 * the sky view, and removing a story from the viewer. Types with no case of their own are treated
 * as an intent that took too long. Nothing is kept between runs apart from the objects passed in
 * as target.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.yandex.div.core.view2.errors.VariableMonitorView;

import io.appmetrica.analytics.modulesapi.internal.client.ClientContext;
import io.appmetrica.analytics.reporterextension.internal.ReporterExtensionClientModuleEntryPoint;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;

// The kinds of TaskRunner3 that nothing in the app starts (bundled library internals, and app kinds no file constructs): kept apart so that the app's kinds build.
public final class TaskRunner3Lib implements Runnable {
   /**
    * type picks the branch in run(). Nothing checks it at construction, and any value without a
    * case goes to the default branch.
    */
   public final int type;
   public final Object target;

   /**
    * The constructor takes target before type and only stores them, so a wrong pairing shows up as
    * a ClassCastException when run() executes.
    */
   public TaskRunner3Lib(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 10:
         ((PendingRequest)this.target).complete();
         return;
      case 0:
         ButtonRevealCallback4 revealCallback = (ButtonRevealCallback4)this.target;
         Log.i("ImageCacheManager", "✓ Download concluído com sucesso - todas as texturas agora disponíveis");
         // The fragment is reached through the callback's owner field. Its Context is what the
         // cache check reads, and the result alone decides whether the 3D button is shown or
         // hidden.
         MapOrbitFragment orbitFragment = (MapOrbitFragment)revealCallback.owner;
         boolean cached = CacheManager.checkImagesCached(orbitFragment.getContext());
         Log.i("ImageCacheManager", "Verificação final após download: " + cached);
         // The 3D button is shown only if the cache check passes after the download; otherwise it
         // is hidden.
         if (cached) {
            Log.i("ImageCacheManager", "✓ Habilitando botão 3D após download bem-sucedido");
            orbitFragment.show3DButton2();
            return;
         }

         Log.w("ImageCacheManager", "✗ Ainda há texturas faltando após download");
         orbitFragment.hide3DButton2();
         return;
      case 2:
         LevelPlayNativeAd.c((LevelPlayNativeAd)this.target);
         return;
      case 4:
         MaxAdPlacer.c((MaxAdPlacer)this.target);
         return;
      case 5:
         MaxAdViewImpl.i((MaxAdViewImpl)this.target);
         return;
      case 6:
         MaxFullscreenAdImpl.i((MaxFullscreenAdImpl)this.target);
         return;
      case 7:
         MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b)this.target);
         return;
      case 8:
         MaxNativeAdView.c((MaxNativeAdView)this.target);
         return;
      case 9:
         ((ViewState)this.target).selectedIndex = -1;
         return;
      case 11:
         MessagingServiceImpl.d((CommunicatorMessageImpl)this.target);
         return;
      case 12:
         View textView = (EmojiTextView)this.target;
         Preconditions3.checkNotNull(textView, "$this_apply");
         // 128 is AccessibilityEvent.TYPE_VIEW_HOVER_ENTER, sent from the view itself.
         textView.sendAccessibilityEvent(128);
         return;
      case 13:
         LifecycleOwnerHolder owner = (LifecycleOwnerHolder)this.target;
         Preconditions3.checkNotNull(owner, "this$0");
         // The counts are read from the owner, and the dispatched flags record what has been sent.
         // With resumedCount 0 and startedCount 1, only ON_PAUSE is sent and stopDispatched stays
         // unchanged.
         int resumedCount = owner.resumedCount;
         androidx.lifecycle.a registry = owner.registry;
         // ON_PAUSE is sent only when nothing is resumed. ON_STOP needs no started owners and a
         // pause already dispatched, so stop never comes before pause.
         if (resumedCount == 0) {
            owner.pauseDispatched = true;
            registry.c(LifecycleEvent.ON_PAUSE);
         }

         if (owner.startedCount == 0 && owner.pauseDispatched) {
            registry.c(LifecycleEvent.ON_STOP);
            owner.stopDispatched = true;
            return;
         }
         // Reaching here means ON_STOP was not sent, and the switch ends with no further work.
         break;
      case 14:
         ReporterExtensionClientModuleEntryPoint.b((ClientContext)this.target);
         return;
      case 15:
         ScarBannerContainer.a((ScarBannerContainer)this.target);
         return;
      case 17:
         // In this branch the ColorQuantizer fields are used as follows: queue holds the strings,
         // prefs is the SharedPreferences, cache is the preference key and results is the
         // separator.
         ColorQuantizer store = (ColorQuantizer)this.target;
         // The queue is locked while it is serialized, so it cannot change during iteration.
         synchronized((ArrayDeque)store.queue) {
            SharedPreferences.Editor editor = ((SharedPreferences)store.prefs).edit();
            String key = (String)store.cache;
            StringBuilder builder = new StringBuilder();
            for (String item : (ArrayDeque<String>)store.queue) {
               builder.append(item);
               // Every item is followed by the separator, including the last: a, b with "," gives
               // "a,b,". commit() writes synchronously.
               builder.append((String)store.results);
            }
            // commit() runs while the queue lock is still held, so any thread that locks the queue
            // to change it waits for the disk write to finish.
            editor.putString(key, builder.toString()).commit();
            return;
         }
      case 18:
         ShowOperationState.a((ShowOperationState)this.target);
         return;
      case 19:
         int hideMode = SkyExplorerActivity.passMode;
         // A null layout leaves the switch and changes nothing.
         View layout = (LinearLayout)this.target;
         if (layout != null) {
            // 4 is View.INVISIBLE, so the layout keeps its space while hidden.
            layout.setVisibility(4);
            return;
         }
         break;
      case 21:
         // The same ColorQuantizer class acts here as an orbit manager. cache maps each sample
         // time in milliseconds to its position, results holds the latest path, and listener
         // receives it.
         ColorQuantizer manager = (ColorQuantizer)this.target;
         manager.getClass();

         try {
            long now = System.currentTimeMillis();
            // Covers 90 minutes (5,400,000 ms) in 1-minute steps, inclusive of both ends, giving
            // 91 samples. Null positions are skipped.
            long end = now + 5400000L;
            ArrayList points = new ArrayList();

            // With now at 1,000,000 the samples are taken at 1,000,000, 1,060,000 and so on up to
            // 6,400,000. Each non-null position is stored in the map under its time, so a repeated
            // time overwrites the earlier entry.
            for(long time = now; time <= end; time += 60000L) {
               OrbitPoint point = manager.computePosition(time);
               if (point != null) {
                  points.add(point);
                  ((ConcurrentHashMap)manager.cache).put(time, point);
               }
            }

            ArrayList results = (ArrayList)manager.results;
            // The results list is replaced under its own lock, so readers see either the old or
            // the new set.
            synchronized(results) {
               ((ArrayList)manager.results).clear();
               ((ArrayList)manager.results).addAll(points);
            }

            System.currentTimeMillis();
            points.size();
            MultiTypeCallback listener = (MultiTypeCallback)manager.listener;
            if (listener != null) {
               points.size();
               if (points.size() > 0) {
                  ((OrbitPoint)points.get(0)).toString();
                  ((OrbitPoint)points.get(points.size() - 1)).toString();
               }

               ((SkyExplorerActivity)listener.target).runOnUiThread(new UiAction(1, (MultiTypeCallback)listener, points));
               return;
            }
         } catch (Exception exception) {
            // On failure results are left unchanged and the listener is not called; the error is
            // only logged.
            Log.e("SpotTheStationOrbitManager", "Error calculating orbit path", exception);
            if ((MultiTypeCallback)manager.listener != null) {
               String message = "Error calculating orbit path: " + exception.getMessage();
               Log.e("SkyExplorer", "Orbit calculation error: " + message);
            }
         }

         // Also reached when no listener is set: results are updated, but nobody is notified.
         return;
      case 22:
         ((LoaderHost)this.target).refresh();
         return;
      case 23:
         ResourceCloser closer = (ResourceCloser)this.target;

         // close() runs even if run() throws.
         try {
            closer.run();
            return;
         } finally {
            closer.close();
         }
      case 24:
         // The adapter's screen must be a PurchaseScreen. Its own listener is registered with its
         // purchaseEvents, on whatever thread runs this runner.
         PurchaseScreen screen = (PurchaseScreen)((ListenerAdapter)this.target).screen;
         screen.purchaseEvents.register(screen.listener);
         return;
      case 25:
         int mode = StoriesViewerActivity.storyMode;
         StoriesViewerActivity storiesActivity = (StoriesViewerActivity)this.target;
         // The timer resumes only for a live, active activity that is not in the middle of
         // deleting.
         if (!storiesActivity.isFinishing() && !storiesActivity.isDestroyed() && storiesActivity.isActive && !storiesActivity.isDeleting) {
            AppHelpers.getUptimeLabel();
            storiesActivity.resumeTimer();
            return;
         } else {
            storiesActivity.isFinishing();
            storiesActivity.isDestroyed();
            AppHelpers.getUptimeLabel();
            return;
         }
      case 26:
         // Runs after a story deletion. It shows the deleted toast (0 is Toast.LENGTH_SHORT), then
         // clears isDeleting, which case 25 checks before resuming the timer.
         CallbackAdapter4 adapter = (CallbackAdapter4)this.target;
         adapter.getClass();
         AppHelpers.getUptimeLabel();
         StoriesViewerActivity viewer = (StoriesViewerActivity)adapter.activity;
         Toast.makeText(viewer, viewer.getString(R.string.stories_deleted), 0).show();
         // currentIndex is an int, so the story at that position is removed, not one equal to the
         // index.
         viewer.stories.remove(viewer.currentIndex);
         viewer.isDeleting = false;
         // Removing the last story finishes the viewer.
         if (viewer.stories.isEmpty()) {
            viewer.finish();
            return;
         }

         // The progress bars are rebuilt for the shorter list before the index is clamped and the
         // story at the final index is loaded.
         viewer.setupProgressBars();
         // Clamps the index after removing the last position: with 3 stories and index 2 removed,
         // the index becomes 1.
         if (viewer.currentIndex >= viewer.stories.size()) {
            viewer.currentIndex = viewer.stories.size() - 1;
         }

         viewer.loadStory(viewer.currentIndex);
         return;
      case 27:
         UnityAdsImplementation.b((IUnityAdsTokenListener)this.target);
         return;
      case 28:
         VariableMonitorView.a((VariableMonitorView)this.target);
         return;
      // Every type not listed is treated as an intent timeout. trySetResult completes the task
      // with null and does not throw if it is already complete.
      default:
         IntentTaskHolder holder = (IntentTaskHolder)this.target;
         StringBuilder messageBuilder = new StringBuilder();
         // If the intent's action is null, append writes the text null into the message, so the
         // log line still builds.
         Log.w("FirebaseMessaging", messageBuilder.append("Service took too long to process intent: ").append(holder.intent.getAction()).append(" finishing.").toString());
         holder.taskSource.trySetResult((Object)null);
      }
   }
}
