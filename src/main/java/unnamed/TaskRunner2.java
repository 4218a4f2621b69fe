/*
 * Runs one of several UI and billing jobs on the thread it is posted to, chosen by taskId, casting
 * target and argument to the types that id expects. Id 8 handles an Artemis player error: it first
 * tries a proxy retry, then a YouTube embed fallback, and otherwise shows an error. Ids 13 to 15
 * serve billing: 13 handles a purchase, 14 shows a progress dialog kept in
 * helper.purchaseFlowCallback, and 15 dismisses that dialog and posts the validation task. Ids 22
 * to 25 drive the connectivity diagnostics screen: 22 stops the video and runs a preview task, 23
 * renders environment text, 24 resets the UI after a run and uploads the report to Firebase
 * Realtime Database, and 25 appends one result card per channel. A taskId paired with the wrong
 * target or argument type fails with a ClassCastException when run.
 */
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


import com.android.billingclient.api.Purchase;
import com.google.android.material.card.MaterialCardView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.util.ZoomLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class TaskRunner2 implements Runnable {
   /**
    * Selects the case in run; the types of target and argument depend on it, e.g. id 15 needs a
    * BillingHelper target and a BillingValidationTask argument that may be null.
    */
   public final int taskId;
   public final Object target;
   public final Object argument;

   public TaskRunner2(int taskId, Object target, Object argument) {
      this.taskId = taskId;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      // The value of View.GONE; only case 24 reads it, to hide the results section.
      int hiddenVisibility = 8;
      switch (this.taskId) {
         case 8: {
            // The target is a CallbackAdapter4 that wraps the activity, and the argument is the
            // player error, which may be null.
            ArtemisLiveActivity activity = (ArtemisLiveActivity)((CallbackAdapter4)this.target).target;
            Throwable error = (Exception)this.argument;
            // A proxy retry is tried only when the message contains "403" and the location needs a
            // proxy; any other error goes straight to the teardown and embed fallback below.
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
                        // The counter is raised before the replay, so repeated 403s always reach
                        // the cap.
                        ++activity.fallbackAttempt;
                        CacheManager cacheManager = CacheManager.getInstance();
                        // The head of the cached proxy list goes to promoteProxy together with the
                        // activity; the replay below happens even when no proxies are cached.
                        if (cacheManager.hasProxies()) {
                           ArrayList proxies = (ArrayList)cacheManager.state;
                           if (proxies != null && !proxies.isEmpty()) {
                              cacheManager.promoteProxy((ProxyServer)proxies.get(0), activity);
                              IssLiveUtils.logDebug("ExoPlayerError", "Artemis: proxy marked failed, restarting stream");
                              CrashReporter.getInstance().log("Artemis proxy rotation retry");
                           }
                        }

                        // Returning here skips the stop, overlay and fallback steps, which run
                        // only when no retry was started.
                        activity.playVideo(activity.currentVideoId, activity.currentSource);
                        return;
                     }
                  }
               } catch (Exception e) {
                  Log.w("ArtemisLive", "attemptArtemisProxyRotationAndRetry", e);
                  CrashReporter.getInstance().recordException(e);
               }
            }

            HashMap iconMap = ArtemisLiveActivity.EVENT_ICONS;
            activity.videoView.stopPlayback(true);
            activity.showVideoOverlay();
            // mediaLoadFailed acts as a one-shot flag: the first failure of a non-embed source
            // that has a video id switches to the YouTube embed, while a second failure or an
            // embed source shows the server-unavailable message.
            if (!activity.mediaLoadFailed && !"youtube_embed".equals(activity.currentSource)) {
               String videoId = activity.currentVideoId;
               if (videoId != null && !videoId.isEmpty()) {
                  activity.mediaLoadFailed = true;
                  Log.w("ArtemisLive", "onArtemisNativePlayerError: trying YouTube embed fallback");
                  activity.loadYoutubeEmbed(2, activity.currentVideoId);
                  return;
               }
            }

            activity.showError(activity.getString(R.string.message_server_unavailable));
            return;
         }
         case 9: {
            // The argument must be a non-null Exception; its message may be null and is passed on
            // unchanged.
            String message = ((Exception)this.argument).getMessage();
            ((ServiceHelper)this.target).showMessage(message);
            return;
         }
         case 13: {
            Purchase purchase = (Purchase)this.argument;
            ((BillingHelper)this.target).handlePurchase(purchase);
            return;
         }
         case 14: {
            // The Activity serves as the context for inflating the layout and building the themed
            // dialog.
            Context context = (Activity)this.argument;
            BillingHelper helper = (BillingHelper)this.target;

            try {
               IssLiveUtils.logDebug("BillingUtilHelper", "Creating validation progress dialog");
               Dialog dialog = helper.purchaseFlowCallback;
               // A dialog from an earlier call that is still showing is dismissed before the field
               // is overwritten, so the field never loses track of a visible dialog.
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
               // The dialog cannot be cancelled by the user; case 15 is the path that dismisses
               // it.
               params.cancelable = false;
               helper.purchaseFlowCallback = builder.create();
               IssLiveUtils.logDebug("BillingUtilHelper", "Showing validation progress dialog");
               helper.purchaseFlowCallback.show();
               IssLiveUtils.logDebug("BillingUtilHelper", "✅ Validation progress dialog shown");
            } catch (Exception e) {
               // Failures are only logged, so purchaseFlowCallback may still hold the earlier,
               // already dismissed dialog.
               AppUtils.logError(e, new StringBuilder("❌ Error showing validation dialog: "), "BillingUtilHelper", e);
            }

            return;
         }
         case 15: {
            BillingValidationTask task = (BillingValidationTask)this.argument;
            BillingHelper helper = (BillingHelper)this.target;
            // Counterpart of case 14: it closes the validation dialog and hands off to the
            // validation task.
            Handler handler = helper.mainHandler;

            try {
               Dialog dialog = helper.purchaseFlowCallback;
               if (dialog != null && dialog.isShowing()) {
                  helper.purchaseFlowCallback.dismiss();
               }

               // Cleared so that the next case 14 finds no stale dialog to dismiss.
               helper.purchaseFlowCallback = null;
               if (task != null) {
                  // The task is posted rather than run inline, so it runs after this runnable
                  // returns; the catch path posts it too, so validation still proceeds when
                  // dismissal throws.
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
            // Hides the scroll button view given as the argument and resets the flag, so the
            // fragment can show the button again.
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

            // The zoom is reset only while the dialog is still on screen; a null zoom layout is
            // skipped.
            if (dialog.isShowing()) {
               ZoomLayout zoomLayout = (ZoomLayout)this.argument;
               if (zoomLayout != null) {
                  zoomLayout.reset();
               }
            }

            return;
         }
         case 22: {
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ((ConnectivityDiagnosticsActivity)this.target).stopVideo();
            ((PlaybackPreviewTask)this.argument).run();
            return;
         }
         case 23: {
            // The target wraps the activity; a null info leaves the environment text unchanged.
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)((AppCallbackAdapter)this.target).target;
            EnvironmentInfo info = (EnvironmentInfo)this.argument;
            if (info != null) {
               if (activity.environmentText != null) {
                  StringBuilder builder = new StringBuilder();
                  // Builds paragraphs separated by blank lines: internet, VPN, proxy, an optional
                  // region hint, the IP line, the SIM and IP region line, then the device summary
                  // with the version string.
                  builder.append(info.internetLikelyUp ? activity.getString(R.string.connectivity_diag_env_internet_on)
                        : activity.getString(R.string.connectivity_diag_env_internet_off));
                  builder.append("\n\n");
                  builder.append(info.vpnLikelyActive ? activity.getString(R.string.connectivity_diag_env_vpn_on)
                        : activity.getString(R.string.connectivity_diag_env_vpn_off));
                  builder.append("\n\n");
                  builder.append(info.appProxyRouteActive ? activity.getString(R.string.connectivity_diag_env_proxy_on)
                        : activity.getString(R.string.connectivity_diag_env_proxy_off));
                  if (info.regionMayNeedProxy) {
                     builder.append("\n\n");
                     builder.append(activity.getString(R.string.connectivity_diag_env_ru_hint));
                  }

                  builder.append("\n\n");
                  String publicIp = info.publicIp;
                  boolean empty = TextUtils.isEmpty(publicIp);
                  String dash = "—";
                  // Shows the public IP when known; otherwise the unknown-IP text with the lookup
                  // error, or a dash when there is no error either.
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
                  // Locale.US keeps the uppercasing independent of the device locale; e.g.
                  // simCountryIso "" and lastIpCountryCode "de" give simRegion "—" and ipRegion
                  // "DE", and the SIM code is never uppercased.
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
            // Runs when a diagnostics run ends, with a DiagnosticsReport as the argument.
            AppCallbackAdapter adapter = (AppCallbackAdapter)this.target;
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)adapter.target;
            // Drops every pending callback and message on mainHandler, so queued steps of the run
            // cannot fire after this reset.
            activity.mainHandler.removeCallbacksAndMessages(null);
            DiagnosticsPlayer player = activity.diagnosticsPlayer;
            if (player != null) {
               // A failed release is swallowed, and the player field is cleared in either case.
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

            // Single-channel mode shows the back-to-feed button, hides the intro and channel
            // picker and disables the controls; the full mode does the opposite.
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
               // The results section stays visible only if case 25 has added at least one card.
               sectionResults.setVisibility(activity.channelResults.getChildCount() > 0 ? 0 : hiddenVisibility);
            }

            View emailFooterCard = activity.emailFooterCard;
            if (emailFooterCard != null) {
               emailFooterCard.setVisibility(0);
            }

            // The email button is left disabled with the uploading text; nothing in this runnable
            // enables it again.
            activity.emailButton.setVisibility(0);
            activity.emailButton.setEnabled(false);
            activity.emailButton.setText(R.string.connectivity_diag_uploading);
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
               actionBar.setSubtitle(R.string.connectivity_diag_toolbar_subtitle);
            }

            if (!activity.singleChannel) {
               View scrollContent = activity.scrollContent;
               if (scrollContent != null) {
                  // Posted to the scroll view, so action 14 runs after the pending layout pass,
                  // and only in full mode.
                  scrollContent.post(new DelayedActionRunnable2(activity, 14));
               }
            }

            DiagnosticsReport report = (DiagnosticsReport)this.argument;
            View rootView = activity.rootView;
            int channelsOk = report.channelsOk;
            Integer okCount = channelsOk;
            int channelsTested = report.channelsTested;
            // Shows the OK and tested channel counts, e.g. 3 and 5, as the string's two format
            // arguments.
            CustomSnackbar.make(rootView, activity.getString(R.string.connectivity_diag_done, okCount, Integer.valueOf(channelsTested)), 0).show();
            ErrorReporter reporter = new ErrorReporter(activity);
            HashMap map = new HashMap<>();
            // createdAt takes com.google.firebase.database.ServerValue.TIMESTAMP, not a device clock reading.
            map.put("createdAt", com.google.firebase.database.ServerValue.TIMESTAMP);
            String log = (String)report.log;
            String emptyValue = "";
            // Null strings for the log, SIM country, IP error and device summary are sent as "";
            // lastIpCountryCode and publicIp are put in as they are and may be null.
            map.put("log", log == null ? "" : log);
            // report.summaryLines must be a non-null ArrayList, otherwise the cast or the copy
            // throws.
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

            // push creates a new child with a generated unique key under connectivity_diagnostics,
            // so each run is stored as its own record.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("connectivity_diagnostics").push();
            String key = ref.getKey();
            UploadCompletionListener listener = new UploadCompletionListener(reporter, key, map);
            // setValue is asynchronous; the listener, holding the reporter, key and map, receives
            // the completion.
            ref.setValue(map, listener);
            return;
         }
         case 25: {
            AppCallbackAdapter adapter = (AppCallbackAdapter)this.target;
            int flag = ConnectivityDiagnosticsActivity.defaultFlag;
            ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity)adapter.target;
            // The card is inflated against channelResults without attaching and then added at the
            // end, so cards appear in arrival order.
            View view = activity.getLayoutInflater().inflate(R.layout.item_connectivity_diag_result, activity.channelResults, false);
            TextView titleView = (TextView)view.findViewById(R.id.text_channel_title);
            TextView lineView = (TextView)view.findViewById(R.id.text_channel_line);
            ImageView statusView = (ImageView)view.findViewById(R.id.image_channel_status);
            MaterialCardView card = (MaterialCardView)view;
            ChannelResult result = (ChannelResult)this.argument;
            titleView.setText(result.title);
            lineView.setText(result.line);
            boolean ok = result.ok;
            // An OK channel uses colorPrimary with a check icon, a failed one
            // chat_participant_color_8 with a problem icon; the same color tints both the card
            // stroke and the icon.
            int color = androidx.core.content.ContextCompat.getColor(activity, ok ? R.color.colorPrimary : R.color.chat_participant_color_8);
            card.setStrokeColor(ColorStateList.valueOf(color));
            statusView.setImageResource(ok ? R.drawable.ic_check_circle : R.drawable.ic_report_problem_black_24dp);
            statusView.setImageTintList(ColorStateList.valueOf(color));
            String title = result.title;
            // The accessibility description names the channel title along with its status.
            statusView.setContentDescription(ok ? activity.getString(R.string.connectivity_diag_a11y_channel_ok, title)
                  : activity.getString(R.string.connectivity_diag_a11y_channel_issue, title));
            activity.channelResults.addView(view);
            View sectionResults = activity.sectionResults;
            if (sectionResults != null) {
               // Revealed once the first card has been added, matching the rule case 24 applies.
               sectionResults.setVisibility(0);
            }

            return;
         }
         default:
            // The other ids are started only by bundled library code: see TaskRunner2Lib.
            return;
      }
   }
}
