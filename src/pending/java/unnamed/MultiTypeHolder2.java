/*
 * One class implements several listener and callback interfaces: type records which role an
 * instance plays, and payload holds the object that role works on, cast back in each method. flag
 * is reused per role, as a first-item marker when joining indexes, a reentrancy guard when
 * recycling resources or closing menus, a skip switch for ad close and billing logging, a resume
 * marker after seeking, a completion marker after sign-in and a fallback answer for text
 * direction. Each constructor prepares one role, so calling a method of another role fails with
 * ClassCastException. The route list role, type 7, is built by fromBundle and printed by toString.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.appcompat.widget.ActionMenuView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.activies.MainActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiTypeHolder2 implements ValueCallback3, AdCloseCallback, ResultListener, StateListener, ValueListener, EventSink, LocationSource {
   /**
    * Shared instance of type 0 with flag true and no payload.
    */
   public static final MultiTypeHolder2 DEFAULT = new MultiTypeHolder2((String)null, true, (Exception)null);
   public int type;
   public Object payload;
   public boolean flag;

   public MultiTypeHolder2(String message, boolean flag, Exception error) {
      this.type = 0;
      this.flag = flag;
      this.payload = error;
   }

   /**
    * Starts with flag true; in the index-joining role this means nothing has been written yet, so
    * the first index gets no separator.
    */
   public MultiTypeHolder2(Object value, int type) {
      this.type = type;
      this.payload = value;
      this.flag = true;
   }

   public MultiTypeHolder2(Object value, int type, boolean unused) {
      this.type = type;
      this.payload = value;
   }

   public MultiTypeHolder2(Object value, boolean flag, int type) {
      this.type = type;
      this.payload = value;
      this.flag = flag;
   }

   public MultiTypeHolder2(boolean flag, Comparable value, int type) {
      this.type = type;
      this.flag = flag;
      this.payload = value;
   }

   public MultiTypeHolder2(int type) {
      this.type = type;
   }

   /**
    * Copies the routes into an unmodifiable snapshot so later changes to the caller's list do not
    * reach this holder; an empty list uses the shared immutable empty list.
    */
   public MultiTypeHolder2(ArrayList routes, boolean supportsDynamicGroupRoute) {
      this.type = 7;
      if (routes.isEmpty()) {
         this.payload = Collections.emptyList();
      } else {
         this.payload = Collections.unmodifiableList(new ArrayList(routes));
      }

      this.flag = supportsDynamicGroupRoute;
   }

   /**
    * Delegates to build type 12 with the run as payload, then sets the flag that isRtlText returns
    * when no character decides.
    */
   public MultiTypeHolder2(DirectionalityRun run, boolean flag) {
      this(run, 12, false);
      this.flag = flag;
   }

   /**
    * Type 5 keeps only the handler, which toString and onSuccess read back.
    */
   public MultiTypeHolder2(PresenterParams params, EventCallbackHandler handler) {
      this.type = 5;
      this.flag = false;
      this.payload = handler;
   }

   public MultiTypeHolder2(VideoPlayerState state) {
      this.type = 15;
      this.payload = state;
      this.flag = false;
   }

   /**
    * Type 9 holds a Handler on the main looper, which recycle uses to defer recycling.
    */
   public MultiTypeHolder2() {
      this.type = 9;
      this.payload = new Handler(Looper.getMainLooper(), new SnackbarMessageCallback(2));
   }

   @Override
   public void appendIndex(IndexSource source, int index) {
      if (this.flag) {
         this.flag = false;
      } else {
         ((StringBuilder)this.payload).append(", ");
      }

      ((StringBuilder)this.payload).append(index);
   }

   /**
    * Recycles at once unless a recycle is already running on this instance or the caller forces
    * deferral; then the resource is sent as message 1 to the main-thread Handler, so a recycle
    * started inside another recycle never runs nested.
    */
   public synchronized void recycle(CachedResource resource, boolean forceNextFrame) {
      if (!this.flag && !forceNextFrame) {
         this.flag = true;
         resource.recycle();
         this.flag = false;
      } else {
         ((Handler)this.payload).obtainMessage(1, resource).sendToTarget();
      }
   }

   @Override
   public boolean isHandled() {
      return false;
   }

   @Override
   public boolean isCancelled() {
      return false;
   }

   @Override
   public void onCloseMenu(MenuHost menu, boolean allMenusAreClosing) {
      // Any call that arrives while flag is set, including one made during the closing work
      // itself, returns without doing anything.
      if (!this.flag) {
         this.flag = true;
         PanelHolder holder = (PanelHolder)this.payload;
         ActionMenuView menuView = holder.toolbarHolder.toolbar.menuView;
         if (menuView != null) {
            NavigationState state = menuView.u;
            if (state != null) {
               state.hideMenus();
               PopupHelper popupHelper = state.popupHelper;
               if (popupHelper != null && popupHelper.isShowing()) {
                  popupHelper.popup.dismiss();
               }
            }
         }

         // Uses the same value 108 as onOpenSubMenu, so both callbacks report on the same panel.
         holder.windowCallback.onPanelClosed(108, menu);
         this.flag = false;
      }

   }

   @Override
   public boolean onOpenSubMenu(MenuHost menu) {
      ((PanelHolder)this.payload).windowCallback.onMenuOpened(108, menu);
      return true;
   }

   @Override
   public void onAdClosed() {
      IssLiveUtils.logDebug("InterstitialTrack", "onAdClosed called");
      // payload weakly references the activity; once it has been cleared, the close is only logged
      // and reported.
      if (((WeakReference)this.payload).get() == null) {
         try {
            CrashReporter.getInstance().log(MainActivity.class.getName());
         } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
         }

         ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
      } else {
         // With flag set, a live activity gets nothing beyond the debug log line.
         if (this.flag) {
            return;
         }

         // Turns the stored mute preference off and sets the video to full volume before the
         // stream fragment handles the close.
         AppPreferences.setMediaPlayerVolumeOff((Context)((WeakReference)this.payload).get(), false);
         VideoView videoView = ((MainActivity)((WeakReference)this.payload).get()).videoStreamFragment.videoView;
         if (videoView != null) {
            videoView.setVolume(100.0F);
         }

         ((MainActivity)((WeakReference)this.payload).get()).videoStreamFragment.handleAdClosed();
      }

   }

   public void onStart() {
   }

   public void onStop() {
   }

   public void onDestroy() {
   }

   @Override
   public String toString() {
      switch(this.type) {
      case 5:
         return ((EventCallbackHandler)this.payload).toString();
      case 7:
         // Prints the routes and isValid, which is true only when every route is non-null and
         // valid; an empty list counts as valid.
         StringBuilder builder = new StringBuilder("MediaRouteProviderDescriptor{ routes=");
         List routes = (List)this.payload;
         StringBuilder withRoutes = builder.append(Arrays.toString(routes.toArray())).append(", isValid=");
         int size = routes.size();
         boolean valid = false;
         int index = 0;

         while(true) {
            if (index >= size) {
               valid = true;
               break;
            }

            RouteDescriptor route = (RouteDescriptor)routes.get(index);
            // The first null or invalid route stops the scan with valid left false.
            if (route == null || !route.isValid()) {
               break;
            }

            ++index;
         }

         return StringUtils2.appendSuffix(withRoutes, valid, " }");
      default:
         return super.toString();
      }
   }

   /**
    * Both factories build type 11; of sets flag false and ofSerializable sets it true.
    */
   public static MultiTypeHolder2 of(Object value) {
      return new MultiTypeHolder2(value, false, 11);
   }

   public static MultiTypeHolder2 ofSerializable(Serializable value) {
      return new MultiTypeHolder2(value, true, 11);
   }

   public boolean isEnabled() {
      return this.flag;
   }

   /**
    * Scans the first count characters until one has a strong direction: left-to-right or LRE/LRO
    * (0, 14, 15) give false, right-to-left or Arabic and RLE/RLO (1, 2, 16, 17) give true, and any
    * other directionality continues the scan. For "1a" the digit continues and 'a' gives false. If
    * nothing decides, or the payload is null, flag is returned; null text or a count outside 0 to
    * the text length throws IllegalArgumentException.
    */
   public boolean isRtlText(CharSequence text, int count) {
      if (text != null && count >= 0 && text.length() - count >= 0) {
         if ((DirectionalityRun)this.payload == null) {
            return this.isEnabled();
         } else {
            int result = 2;
            int index = 0;

            while(index < count && result == 2) {
               byte directionality = Character.getDirectionality(text.charAt(index));
               MultiTypeHolder2 heuristic = DirectionHeuristics.DEFAULT;
               if (directionality != 0) {
                  if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                       case 14:
                       case 15:
                          result = 1;
                          break;
                       case 16:
                       case 17:
                          result = 0;
                          break;
                       default:
                          result = 2;
                    }
                  } else {
                     result = 0;
                  }

                  ++index;
               } else {
                  result = 1;
                  ++index;
               }
            }

            if (result != 0) {
               if (result != 1) {
                  return this.isEnabled();
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public void reset() {
      this.flag = false;
   }

   /**
    * Returns false without seeking when there is no video view. With flag set, the seek also
    * starts playback and reapplies the current state, and clearing flag makes later seeks only
    * move the position.
    */
   public boolean seekVideo(long seek) {
      VideoPlayerState state = (VideoPlayerState)this.payload;
      VideoView videoView = state.videoView;
      if (videoView == null) {
         return false;
      } else {
         videoView.seekTo(seek);
         if (this.flag) {
            this.flag = false;
            state.videoView.start();
            state.updateState(state.currentState);
         }

         return true;
      }
   }

   public void logBillingEvent(zzji event) {
      // With flag set, events are dropped with a log line; failures to schedule are logged and
      // swallowed, so this method does not throw to its caller.
      if (this.flag) {
         com.google.android.gms.internal.play_billing.zzc.zzn("BillingLogger", "Skipping logging since initialization failed.");
      } else {
         try {
            ((ColorQuantizer)this.payload).schedule(new BillingEventImpl(null, event, EventPriority.DEFAULT), new CallbackDispatcher(3));
         } catch (Throwable error) {
            com.google.android.gms.internal.play_billing.zzc.zzn("BillingLogger", "logging failed.");
         }

      }
   }

   /**
    * Byte, short and int widen to long and go through writeLong, so every integer size is written
    * the same way; chars keep their own path.
    */
   public void writeByte(byte b) {
      ((TextSink)this.payload).writeLong((long)b);
   }

   public void writeChar(char c) {
      ((TextSink)this.payload).writeChar(c);
   }

   public void writeInt(int i) {
      ((TextSink)this.payload).writeLong((long)i);
   }

   public void writeLong(long l) {
      ((TextSink)this.payload).writeLong(l);
   }

   public void writeShort(short s) {
      ((TextSink)this.payload).writeLong((long)s);
   }

   /**
    * Null values are rejected here before they reach the sink.
    */
   public void writeText(String value) {
      Preconditions3.checkNotNull(value, "value");
      ((TextSink)this.payload).writeString(value);
   }

   public void writeKey(String v) {
      Preconditions3.checkNotNull(v, "v");
      ((TextSink)this.payload).writeKey(v);
   }

   @Override
   public void accept(Object client, Object completion) {
      try {
         ServiceClient serviceClient = (ServiceClient)client;
         TaskCompletionSource source = (TaskCompletionSource)completion;
         ConfigRequest request = (ConfigRequest)this.payload;
         request.getClass();
         zza service = (zza)((RemoteService)serviceClient.getService());
         double level = request.level;
         int enabled = request.enabled ? 1 : 0;
         Parcel parcel = service.zza();
         int marker = zzc.zza;
         byte flagValue;
         if (this.flag) {
            flagValue = 1;
         } else {
            flagValue = 0;
         }

         parcel.writeInt(flagValue);
         parcel.writeDouble(level);
         parcel.writeInt(enabled);
         service.zzd(8, parcel);
         source.setResult((Object)null);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void onSuccess(Object result) {
      EventCallbackHandler handler = (EventCallbackHandler)this.payload;
      handler.getClass();
      Void ignored = (Void)result;
      SignInHubActivity activity = (SignInHubActivity)handler.activity;
      activity.setResult(activity.g, activity.h);
      activity.finish();
      this.flag = true;
   }

   /**
    * Returns null for a null Bundle and an empty holder when "routes" is missing. Null entries
    * stay as null routes so positions are kept, and toString then reports them invalid;
    * supportsDynamicGroupRoute defaults to false.
    */
   public static MultiTypeHolder2 fromBundle(Bundle b) {
      if (b == null) {
         return null;
      } else {
         ArrayList routes = new ArrayList();
         ArrayList bundles = b.getParcelableArrayList("routes");
         if (bundles != null) {
            for(int index = 0; index < bundles.size(); ++index) {
               Bundle routeBundle = (Bundle)bundles.get(index);
               RouteDescriptor route;
               if (routeBundle != null) {
                  route = new RouteDescriptor(routeBundle);
               } else {
                  route = null;
               }

               routes.add(route);
            }
         }

         return new MultiTypeHolder2(routes, b.getBoolean("supportsDynamicGroupRoute", false));
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T)thrown;
   }
}
