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
public final class TaskRunner2 implements Runnable {
   public final int taskId;
   public final Object target;
   public final Object argument;

   public TaskRunner2(int taskId, Object target, Object argument) {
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
      DeferredSet set = (DeferredSet)this.target;
      ProviderFactory provider = (ProviderFactory)this.argument;
      synchronized(set) {
         if (set.values == null) {
            set.pendingProviders.add(provider);
         } else {
            set.values.add(provider.get());
         }
      }
   }

   @Override
   public final void run() {
      // 8 is View.GONE. It is used for the results section in case 24.
      int hiddenVisibility = 8;
      switch (this.taskId) {
         case 0: {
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
            SettingsMessage message = (SettingsMessage)((MessageBuilder)this.argument).build();
            AppProcessState state = AppProcessState.FOREGROUND_BACKGROUND;
            trace.c.c(message, state);
            return;
         }
         case 8: {
            ArtemisLiveActivity activity = (ArtemisLiveActivity)((CallbackAdapter4)this.target).target;
            Throwable error = (Exception)this.argument;
            // Proxy rotation is tried only for a non-null error whose message contains "403" while
            // a proxy is needed. Any other error goes straight to the fallback below.
            if (error != null && error.getMessage() != null && error.getMessage().contains("403") && LocationUtils.isProxyNeeded(activity)) {
               HashMap iconMap = ArtemisLiveActivity.EVENT_ICONS;

               try {
                  if (!LocationUtils.isProxyNeeded(activity)) {
                     IssLiveUtils.logDebug("ExoPlayerError", "Artemis: proxy not needed, skip rotation");
                  } else if (activity.fallbackAttempt >= 3) {
                     IssLiveUtils.logDebug("ExoPlayerError", "Artemis: max proxy rotation attempts");
                  } else if (!"youtube_embed".equals(activity.currentSource)) {
                     String videoId = activity.currentVideoId;
                     if (videoId != null && !videoId.isEmpty()) {
                        ++activity.fallbackAttempt;
                        CacheManager cacheManager = CacheManager.getInstance();
                        // Only the first proxy in the list is marked failed, and only when a proxy
                        // is active and the list is non-empty. The stream restarts in either case.
                        if (cacheManager.isProxyActive()) {
                           ArrayList proxies = (ArrayList)cacheManager.proxies;
                           if (proxies != null && !proxies.isEmpty()) {
                              cacheManager.markProxyFailed((ProxyServer)proxies.get(0), activity);
                              IssLiveUtils.logDebug("ExoPlayerError", "Artemis: proxy marked failed, restarting stream");
                              CrashReporter.getInstance().log("Artemis proxy rotation retry");
                           }
                        }

                        activity.playStream(activity.currentVideoId, activity.currentSource);
                        // Returning here skips stopPlayback() and the embed fallback for this
                        // error.
                        return;
                     }
                  }
               } catch (Exception e) {
                  Log.w("ArtemisLive", "attemptArtemisProxyRotationAndRetry", e);
                  CrashReporter.getInstance().recordException(e);
               }
            }

            HashMap iconMap = ArtemisLiveActivity.EVENT_ICONS;
            activity.stopPlayback();
            activity.videoView.setOverlayVisible(true);
            // mediaLoadFailed allows the embed fallback only once, since it is set just before
            // switching. A second failure, an embed source, or a missing video id ends in the
            // server-unavailable message.
            if (!activity.mediaLoadFailed && !"youtube_embed".equals(activity.currentSource)) {
               String videoId = activity.currentVideoId;
               if (videoId != null && !videoId.isEmpty()) {
                  activity.mediaLoadFailed = true;
                  Log.w("ArtemisLive", "onArtemisNativePlayerError: trying YouTube embed fallback");
                  activity.loadSource(2, activity.currentVideoId);
                  return;
               }
            }

            activity.showErrorMessage(activity.getString(R.string.message_server_unavailable));
            return;
         }
         case 9: {
            String message = ((Exception)this.argument).getMessage();
            ((StatusView)this.target).showMessage(message);
            return;
         }
         case 10: {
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
         case 13: {
            Purchase purchase = (Purchase)this.argument;
            ((BillingHelper)this.target).handlePurchase(purchase);
            return;
         }
         case 14: {
            Context context = (Activity)this.argument;
            BillingHelper helper = (BillingHelper)this.target;

            try {
               IssLiveUtils.logDebug("BillingUtilHelper", "Creating validation progress dialog");
               Dialog dialog = helper.purchaseFlowCallback;
               // Any dialog still showing is dismissed first. Otherwise replacing
               // purchaseFlowCallback would lose the only reference to it and leave it on screen.
               if (dialog != null && dialog.isShowing()) {
                  IssLiveUtils.logDebug("BillingUtilHelper", "Dismissing existing dialog");
                  helper.purchaseFlowCallback.dismiss();
               }

               View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
               TextView messageView = (TextView)view.findViewById(R.id.dialog_message);
               ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.dialog_progress);
               messageView.setText(context.getString(R.string.billing_validation_processing));
               progressBar.setIndeterminate(true);
               InsetAlertDialog builder = new InsetAlertDialog(context, R.style.MyCustomDialogTheme);
               DialogParams params = (DialogParams)builder.params;
               params.view = view;
               // Not cancelable, so back or an outside tap can't close it. The dismiss in case 15
               // is what removes it.
               params.cancelable = false;
               // The field is assigned before show(). If show() throws, the catch only logs, and
               // the field holds a dialog that never appeared.
               helper.purchaseFlowCallback = builder.create();
               IssLiveUtils.logDebug("BillingUtilHelper", "Showing validation progress dialog");
               helper.purchaseFlowCallback.show();
               IssLiveUtils.logDebug("BillingUtilHelper", "✅ Validation progress dialog shown");
            } catch (Exception e) {
               AppUtils.logError(e, new StringBuilder("❌ Error showing validation dialog: "), "BillingUtilHelper", e);
            }

            return;
         }
         case 15: {
            BillingValidationTask task = (BillingValidationTask)this.argument;
            BillingHelper helper = (BillingHelper)this.target;
            Handler handler = helper.mainHandler;

            try {
               Dialog dialog = helper.purchaseFlowCallback;
               if (dialog != null && dialog.isShowing()) {
                  helper.purchaseFlowCallback.dismiss();
               }

               // The reference is cleared only when dismissal succeeds. On an exception the old
               // dialog stays in the field.
               helper.purchaseFlowCallback = null;
               if (task != null) {
                  // The follow-up task is posted on both the normal and the failing path, so a
                  // dismissal error doesn't stop validation. A null task posts nothing.
                  handler.post(task);
               }
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
               if (task != null) {
                  handler.post(task);
               }
            }

            return;
         }
         case 16: {
            ChatFragment fragment = (ChatFragment)this.target;
            ((View)this.argument).setVisibility(8);
            fragment.scrollButtonShown = false;
            return;
         }
         case 17: {
            SystemClock.uptimeMillis();
            Dialog dialog = (Dialog)this.target;
            if (dialog != null) {
               dialog.isShowing();
            }

            // Zoom is reset only while the dialog is showing. A null zoomLayout is skipped.
            if (dialog.isShowing()) {
               ZoomLayout zoomLayout = (ZoomLayout)this.argument;
               if (zoomLayout != null) {
                  zoomLayout.reset();
               }
            }

            return;
         }
         case 18:
            CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken)this.target, (String)this.argument);
            return;
         case 19: {
            ComponentActivity activity = (ComponentActivity)this.target;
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
               sink = provider.pendingSink;
               provider.pendingSink = null;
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
         case 22: {
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ((ConnectivityDiagnosticsActivity)this.target).stopVideo();
            ((PlaybackPreviewTask)this.argument).run();
            return;
         }
         case 23: {
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)((AppCallbackAdapter)this.target).target;
            EnvironmentInfo info = (EnvironmentInfo)this.argument;
            // A null info, or a missing environmentText view, leaves the text unchanged.
            if (info != null) {
               if (activity.environmentText != null) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(info.internetLikelyUp ? activity.getString(R.string.connectivity_diag_env_internet_on)
                        : activity.getString(R.string.connectivity_diag_env_internet_off));
                  builder.append("\n\n");
                  builder.append(info.vpnLikelyActive ? activity.getString(R.string.connectivity_diag_env_vpn_on)
                        : activity.getString(R.string.connectivity_diag_env_vpn_off));
                  builder.append("\n\n");
                  builder.append(info.appProxyRouteActive ? activity.getString(R.string.connectivity_diag_env_proxy_on)
                        : activity.getString(R.string.connectivity_diag_env_proxy_off));
                  // The extra hint paragraph appears only when regionMayNeedProxy is set. Every
                  // other block is separated by a blank line.
                  if (info.regionMayNeedProxy) {
                     builder.append("\n\n");
                     builder.append(activity.getString(R.string.connectivity_diag_env_ru_hint));
                  }

                  builder.append("\n\n");
                  String publicIp = info.publicIp;
                  boolean empty = TextUtils.isEmpty(publicIp);
                  String dash = "—";
                  // With no public IP, the unknown-IP string shows publicIpError, or "—" when that
                  // is empty too.
                  if (!empty) {
                     builder.append(activity.getString(R.string.connectivity_diag_env_ip, publicIp));
                  } else {
                     String ipError = info.publicIpError;
                     builder.append(activity.getString(R.string.connectivity_diag_env_ip_unknown,
                           TextUtils.isEmpty(ipError) ? "—" : ipError));
                  }

                  String simCountry = info.simCountryIso;
                  String simRegion = TextUtils.isEmpty(simCountry) ? "—" : simCountry;
                  String lastIpCountry = info.lastIpCountryCode;
                  // Locale.US keeps the upper-casing independent of the device language, e.g. "de"
                  // always becomes "DE". The SIM country is shown as stored.
                  String ipRegion = !TextUtils.isEmpty(lastIpCountry) ? lastIpCountry.toUpperCase(Locale.US) : dash;
                  StringBuilder text = builder.append("\n\n")
                        .append(activity.getString(R.string.connectivity_diag_env_sim_region, simRegion, ipRegion))
                        .append("\n\n").append(info.deviceSummary).append("\n8.7.1 (871001)");
                  activity.environmentText.setText(text.toString());
               }
            } else {
               int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            }

            return;
         }
         case 24: {
            AppCallbackAdapter adapter = (AppCallbackAdapter)this.target;
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)adapter.target;
            // A null token removes every pending callback and message on mainHandler, so no queued
            // step of the run fires after this.
            activity.mainHandler.removeCallbacksAndMessages(null);
            DiagnosticsPlayer player = activity.diagnosticsPlayer;
            if (player != null) {
               // A failing release is ignored. The player reference is cleared either way, so a
               // new run starts without it.
               try {
                  player.release();
               } catch (Exception e) {
                  // a failed release does not stop the cleanup
               }

               activity.diagnosticsPlayer = null;
            }

            activity.stopVideo();
            activity.currentUrl = null;
            View sectionActiveRun = activity.sectionActiveRun;
            if (sectionActiveRun != null) {
               sectionActiveRun.setVisibility(8);
            }

            // A single-channel run shows only the back-to-feed button and keeps controls disabled.
            // Otherwise the intro and channel picker come back and controls are re-enabled.
            if (activity.singleChannel) {
               View backToFeedButton = activity.backToFeedButton;
               if (backToFeedButton != null) {
                  backToFeedButton.setVisibility(0);
               }

               View introCard = activity.introCard;
               if (introCard != null) {
                  introCard.setVisibility(8);
               }

               View channelPickerCard = activity.channelPickerCard;
               if (channelPickerCard != null) {
                  channelPickerCard.setVisibility(8);
               }

               activity.setControlsEnabled(false);
            } else {
               View backToFeedButton = activity.backToFeedButton;
               if (backToFeedButton != null) {
                  backToFeedButton.setVisibility(8);
               }

               View introCard = activity.introCard;
               if (introCard != null) {
                  introCard.setVisibility(0);
               }

               View channelPickerCard = activity.channelPickerCard;
               if (channelPickerCard != null) {
                  channelPickerCard.setVisibility(0);
               }

               activity.setControlsEnabled(true);
            }

            View sectionResults = activity.sectionResults;
            if (sectionResults != null) {
               // The results section stays visible only when at least one result row was added.
               sectionResults.setVisibility(activity.channelResults.getChildCount() > 0 ? 0 : hiddenVisibility);
            }

            View emailFooterCard = activity.emailFooterCard;
            if (emailFooterCard != null) {
               emailFooterCard.setVisibility(0);
            }

            activity.emailButton.setVisibility(0);
            // The email button is disabled and shows the uploading text while the report is being
            // saved.
            activity.emailButton.setEnabled(false);
            activity.emailButton.setText(R.string.connectivity_diag_uploading);
            ActionBarBase actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
               actionBar.setSubtitle(R.string.connectivity_diag_toolbar_subtitle);
            }

            if (!activity.singleChannel) {
               View scrollContent = activity.scrollContent;
               if (scrollContent != null) {
                  // Scrolling is posted only for multi-channel runs, so it runs after the
                  // visibility changes above are laid out.
                  scrollContent.post(new DelayedActionRunnable2(activity, 14));
               }
            }

            DiagnosticsReport report = (DiagnosticsReport)this.argument;
            View rootView = activity.rootView;
            int channelsOk = report.channelsOk;
            Integer okCount = channelsOk;
            int channelsTested = report.channelsTested;
            // The ok and tested counts fill the summary string, e.g. 3 and 5.
            CustomSnackbar.make(rootView, activity.getString(R.string.connectivity_diag_done, okCount, Integer.valueOf(channelsTested)), 0).show();
            ErrorReporter reporter = new ErrorReporter(activity);
            HashMap map = new HashMap<>();
            // createdAt takes com.google.firebase.database.ServerValue.TIMESTAMP, not a device clock reading.
            map.put("createdAt", com.google.firebase.database.ServerValue.TIMESTAMP);
            String log = (String)report.log;
            String emptyValue = "";
            // Null log, simCountryIso, publicIpError and deviceSummary are stored as "".
            // lastIpCountryCode and publicIp are stored as they are, null included.
            map.put("log", log == null ? "" : log);
            // summaryLines is copied, so later changes to the report's list don't alter the
            // uploaded map.
            map.put("summaryLines", new ArrayList<>((ArrayList)report.summaryLines));
            map.put("channelsOk", channelsOk);
            map.put("channelsTested", channelsTested);
            EnvironmentInfo environment = (EnvironmentInfo)report.environment;
            if (environment != null) {
               HashMap environmentMap = new HashMap<>();
               environmentMap.put("internetLikelyUp", environment.internetLikelyUp);
               environmentMap.put("vpnLikelyActive", environment.vpnLikelyActive);
               environmentMap.put("appProxyRouteActive", environment.appProxyRouteActive);
               environmentMap.put("regionMayNeedProxy", environment.regionMayNeedProxy);
               String simCountryIso = environment.simCountryIso;
               environmentMap.put("simCountryIso", simCountryIso == null ? "" : simCountryIso);
               environmentMap.put("lastIpCountryCode", environment.lastIpCountryCode);
               environmentMap.put("publicIp", environment.publicIp);
               String publicIpError = environment.publicIpError;
               environmentMap.put("publicIpError", publicIpError == null ? "" : publicIpError);
               environmentMap.put("appVersion", "8.7.1 (871001)");
               String deviceSummary = environment.deviceSummary;
               environmentMap.put("deviceSummary", deviceSummary != null ? deviceSummary : emptyValue);
               map.put("environment", environmentMap);
            }

            // push() yields a new child under connectivity_diagnostics. Its key goes to the
            // completion listener together with the map.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("connectivity_diagnostics").push();
            String key = ref.getKey();
            UploadCompletionListener listener = new UploadCompletionListener(reporter, key, map);
            ref.setValue(map, PriorityUtils.parsePriority((ResourceId)ref.path, null), listener);
            return;
         }
         case 25: {
            AppCallbackAdapter adapter = (AppCallbackAdapter)this.target;
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)adapter.target;
            // attachToRoot is false, so inflate returns the card itself with the parent's layout
            // params. The cast to MaterialCardView and the addView below depend on that.
            View view = activity.getLayoutInflater().inflate(R.layout.item_connectivity_diag_result, activity.channelResults, false);
            TextView titleView = (TextView)view.findViewById(R.id.text_channel_title);
            TextView lineView = (TextView)view.findViewById(R.id.text_channel_line);
            ImageView statusView = (ImageView)view.findViewById(R.id.image_channel_status);
            MaterialCardView card = (MaterialCardView)view;
            ChannelResult result = (ChannelResult)this.argument;
            titleView.setText(result.title);
            lineView.setText(result.line);
            boolean ok = result.ok;
            // ok picks the primary colour and check icon. Otherwise the issue colour and warning
            // icon are used, with a matching content description.
            int color = ContextHelper.getColor(activity, ok ? R.color.colorPrimary : R.color.chat_participant_color_8);
            card.setStrokeColor(ColorStateList.valueOf(color));
            statusView.setImageResource(ok ? R.drawable.ic_check_circle : R.drawable.ic_report_problem_black_24dp);
            statusView.setImageTintList(ColorStateList.valueOf(color));
            String title = result.title;
            statusView.setContentDescription(ok ? activity.getString(R.string.connectivity_diag_a11y_channel_ok, title)
                  : activity.getString(R.string.connectivity_diag_a11y_channel_issue, title));
            activity.channelResults.addView(view);
            View sectionResults = activity.sectionResults;
            if (sectionResults != null) {
               // The section becomes visible as soon as one row exists.
               sectionResults.setVisibility(0);
            }

            return;
         }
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
            String tokenType = ((SharedPreferences)preferences.get())
                  .getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
            String token = ((SharedPreferences)preferences.get())
                  .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
            CachedToken cachedToken;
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
            Context context = (Context)this.argument;
            // Preferences are opened once and reused (0 is MODE_PRIVATE). A null context leaves
            // the field null, so a later call can still open them.
            if (holder.sharedPreferences == null && context != null) {
               holder.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
            }

            return;
         }
      }
   }
}
