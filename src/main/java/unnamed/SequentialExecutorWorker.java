/*
 * Runs one of several unrelated actions picked by kind, casting target and arg to the types that
 * kind expects. A kind not handled by the switch does nothing. The handled kinds do the following:
 * re-send a menu selection, leave a web view screen for the native module screen, apply a NASA+
 * browse result, show an ISS fact near the current position, turn one computed pass into list
 * items plus an alarm, open a browser purchase page, send a moderator push, hand target to a
 * consumer, and initialize TLE data. Each run reads only the target and arg given at construction.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.PassHeader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

public final class SequentialExecutorWorker implements Runnable {
    /**
     * If kind does not match the runtime types of target and arg, the casts in run throw
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public Object arg;

    public SequentialExecutorWorker(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Fills the same three fields as the other constructor with a different parameter order; the
     * boolean is not stored.
     */
    public SequentialExecutorWorker(Object arg, Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:

                // The menu selection reaches MainActivity again only while the restart flag is on;
                // otherwise this kind does nothing.
                if (IssHdLiveApplication.isPlaybackRestartEnabled()) {
                    IssLiveUtils.logDebug("DuplicatedPlayBackDebug",
                            "called after remote config update");

                    ((MainActivity) target).onMenuItemSelected((MenuItem) arg);
                }

                break;
            case 5:
                ModuleNavigationWebViewActivity webViewActivity = (ModuleNavigationWebViewActivity) target;
                // The placeholder is shown and the web view made transparent before the stopped
                // check, so both happen even when no navigation follows.
                webViewActivity.placeholderLayout.setVisibility(View.VISIBLE);
                webViewActivity.webView.setAlpha(0);

                if (webViewActivity.stopped) {
                    return;
                }

                webViewActivity.webView.stopLoading();
                webViewActivity.webView.invalidate();
                webViewActivity.webView.setWebChromeClient(null);

                // CLEAR_TOP returns to an existing ModuleNavigationActivity in the task rather
                // than stacking a new one, the zero transitions suppress animation, and finish
                // removes the web view screen.
                Intent intent = new Intent(webViewActivity, ModuleNavigationActivity.class);
                intent.putExtra("data", (String) arg);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webViewActivity.startActivity(intent);
                webViewActivity.overridePendingTransition(0, 0);
                webViewActivity.finish();

                break;
            case 6:
                NasaPlusBrowseResult result = (NasaPlusBrowseResult) arg;
                final DispatchTask3 param = (DispatchTask3) target;
                int searchCounter = param.arg;

                // A result is applied only if its counter equals the activity's current
                // requestCounter, so a reply to an older search is dropped. The unfiltered copy is
                // stored, then filtered by filterText for display.
                if (searchCounter == ((NasaPlusActivity) param.payload).requestCounter) {
                    ((NasaPlusActivity) param.payload).browseResult = NasaPlusActivity.copyResult(result);
                    result = NasaPlusUtils.filterBrowseResult(((NasaPlusActivity) param.payload).browseResult,
                            ((NasaPlusActivity) param.payload).filterText);
                    NasaPlusActivity.showBrowseResult((NasaPlusActivity) param.payload, result, param.arg, false);
                }

                break;

            case 9:
                IssFactData fact = (IssFactData) arg;
                OrbitManager t = (OrbitManager) target;

                try {
                    // Если нет факта - прячем блок
                    if (fact == null || fact.getFact() == null) {
                        t.factLayer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Если факт устарел более чем на 3 минуты — скрываем
                    if (System.currentTimeMillis() - fact.getTimestamp() > 1000 * 60 * 3 // 3 минуты
                            || t.lastLongitude == null || t.lastLatitude == null) {
                        t.factLayer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Проверка близости координат факта к текущей позиции
                    double lat = fact.getLatitude();
                    double lng = fact.getLongitude();
                    double latDiff = Math.abs(lat - t.lastLatitude);
                    double lngDiff = Math.abs(lng - t.lastLongitude);
                    // Latitude and longitude are checked separately. A fact at 40, 10 against a
                    // position of 30, 15 differs by 10 and 5, both within 12.4, so it stays shown.
                    if (latDiff > 12.4 || lngDiff > 12.4) {
                        t.factLayer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // The layer fades in only when it was not already visible. With showFacts
                    // false, the visibility is left as it was.
                    if (t.factLayer.getVisibility() != View.VISIBLE) {
                        if (t.showFacts) {
                            t.factLayer.setVisibility(View.VISIBLE);
                            t.factLayer.setAlpha(0f);
                            t.factLayer.animate().alpha(1f);
                        }
                    } else {
                        if (t.showFacts) {
                            t.factLayer.setVisibility(View.VISIBLE);
                        }
                    }

                    String language = Locale.getDefault().getLanguage();
                    String factLanguage = null;
                    // The device language is used only when some LanguageCode value matches it,
                    // ignoring case; otherwise English is used.
                    for (LanguageCode label : LanguageCode.values()) {
                        if (language.equalsIgnoreCase(label.getValue())) {
                            factLanguage = language;
                            break;
                        }
                    }
                    if (factLanguage == null || factLanguage.isEmpty()) {
                        factLanguage = Locale.ENGLISH.getLanguage();
                    }

                    // The text is replaced and faded in only when it changed, so a repeated fact
                    // is not animated again. A language missing from the map throws here, and the
                    // catch below records it.
                    if (!fact.getFact().get(factLanguage).equals(t.factText.getText().toString())) {
                        t.factText.animate().alpha(0f).setDuration(1000L);
                        t.factText.setText(fact.getFact().get(factLanguage));
                        t.factText.setAlpha(0f);
                        t.factText.animate().alpha(1f).setDuration(1000L);
                    }

                    IssLiveUtils.logDebug("OrbitManager", "resizeFactContainer called");

                    // A new ResizeLayoutListener is registered on informationLayer each time this
                    // point is reached.
                    t.informationLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(t, 8));

                    IssLiveUtils.logDebug("OrbitManagerFact", "Fact visible");

                } catch (Exception e) {
                    // No exception from this branch leaves run; each is recorded with the crash
                    // reporter.
                    CrashReporter.getInstance().recordException(e);
                }

                break;

            case 11:
                PassCallback callback15 = (PassCallback) target;
                Pass visiblePass = null;
                // Nothing happens once the activity is gone. A pass is considered only when its
                // peak elevation is at least 10.0 and AppUtils2 reports it as future-visible.
                if (callback15.activityRef.get() != null) {
                    VisiblePass passData = (VisiblePass) arg;
                    if (passData.peak.elevation >= 10.0) {
                        if (AppUtils2.isFutureVisible(passData)) {
                            PassesActivity passesActivity = callback15.activityRef.get();

                            Calendar now = Clock2.getInstance().currentCalendar();
                            Calendar passStartTime = passData.timeCalendar;
                            // запланировать будильник
                            long notificationTime = passStartTime.getTimeInMillis() - now.getTimeInMillis() - 1;

                            // Alarm request codes start at 201 plus the stored count, so a count
                            // of 0 gives 201.
                            final int requestCode = 201 + AppPreferences.getInt(passesActivity,
                                    "pass_alarm_request_code_count", 0);

                            if (AppUtils2.isVisiblePass(passData)) {
                                visiblePass = new Pass(passData, 1,
                                        "http://flaticons.net/icons/Education/Instrument-Telescope.png");

                                visiblePass.setVisible(true);
                                // The pass counts as in progress from 3 minutes before its
                                // illuminated start until its illuminated end. A start at 20:10
                                // with now at 20:08 opens a feature at once instead of scheduling
                                // an alarm, and this happens only once per activity.
                                if (System.currentTimeMillis() > visiblePass.getStartTimeIlumCalendar().getTimeInMillis() - 3 * 60 * 1000 &&
                                        System.currentTimeMillis() < visiblePass.getEndTimeIlumCalendar().getTimeInMillis() &&
                                        !passesActivity.featureSelectionShown) {
                                    passesActivity.featureSelectionShown = true;
                                    passesActivity.progressBar.setVisibility(View.GONE);
                                    boolean dontAskAgain = AppPreferences.getBoolean(passesActivity, "feature_selection_dont_ask_again", false);
                                    // With "don't ask again" set, a stored choice of radar_2d
                                    // opens the 2D radar; any other value, including the default,
                                    // opens the sky explorer.
                                    if (dontAskAgain) {
                                        String lastChoice = AppPreferences.getString(passesActivity, "feature_selection_last_choice", "sky_explorer");
                                        if ("radar_2d".equals(lastChoice)) {
                                            passesActivity.openRadar2d(visiblePass);
                                        } else {
                                            passesActivity.openSkyExplorer(visiblePass, false);
                                        }
                                    } else {
                                        // The dialog is shown only while the activity is neither
                                        // finishing nor destroyed.
                                        if (!passesActivity.isFinishing() && !passesActivity.isDestroyed()) {
                                            passesActivity.showFeatureSelectionDialog(visiblePass);
                                        } else {
                                            IssLiveUtils.logDebug("PassesActivity", "Activity is finishing or destroyed, skipping feature selection dialog");
                                        }
                                    }
                                } else {
                                    InstallStore store = StoreConfig.defaultStore;
                                    // The reminder lead is subtracted from the delay. A delay of
                                    // 3599999 with 10 reminder minutes gives 2999999.
                                    long triggerTime = notificationTime - (AppPreferences.getReminderMinutes(passesActivity) * 60 * 1000);

                                    final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                                    String timeString = timeFormat.format(passStartTime.getTime());
                                    String pushMessage = passesActivity.getString(R.string.notification_visible_pass_content,
                                            timeString);

                                    AppUtilities.scheduleAlarm(passesActivity,
                                            passesActivity.getString(R.string.notification_title_visible_pass),
                                            pushMessage, triggerTime, "visible_pass", requestCode,
                                            1002, false);
                                }
                            }
                            // Daylight Pass
                            else {
                                // A daylight pass whose peak is at night gets no item and no
                                // notification.
                                if (!passData.peak.darkSky) {

                                    // The static map is centered on the callback's latitude and
                                    // longitude.
                                    String mapURLString = "https://maps.googleapis.com/maps/api/" +
                                            "staticmap?center=" + callback15.latitude + "," + callback15.longitude +
                                            "&zoom=3&size=300x300" +
                                            "&maptype=hybrid" +
                                            "&key=unused";
                                    visiblePass = new Pass(passData, 0, mapURLString);
                                    visiblePass.setVisible(false);

                                    final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                                    String timeString = timeFormat.format(passStartTime.getTime());
                                    String pushMessage = passesActivity.getString(R.string.notification_daylight_pass_content,
                                            timeString);

                                    // Daylight alarms use the plain delay to the pass start, with
                                    // no reminder offset.
                                    AppUtilities.scheduleAlarm(passesActivity,
                                            passesActivity.getString(R.string.notification_title_pass),
                                            pushMessage, notificationTime, "pass", requestCode,
                                            1002, false);
                                }
                            }

                            if (visiblePass != null){
                                Calendar lastCalendar = callback15.activityRef.get().calendar;
                                Calendar passCalendar =  visiblePass.getStartTimeIlumCalendar();
                                // The pass joins the current day group when its illuminated start
                                // falls on or before the day held in the activity's calendar,
                                // compared by era, then year, then day of year. A later day, for
                                // example the 6th after the 5th, adds a header first.
                                if (passCalendar.get(Calendar.ERA) < lastCalendar.get(Calendar.ERA)
                                        || passCalendar.get(Calendar.ERA) == lastCalendar.get(Calendar.ERA) &&
                                        (passCalendar.get(Calendar.YEAR) < lastCalendar.get(Calendar.YEAR) ||
                                                passCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) &&
                                                        passCalendar.get(Calendar.DAY_OF_YEAR) <= lastCalendar.get(Calendar.DAY_OF_YEAR))) {

                                    // add the same day
                                } else {
                                    PassHeader dateItem = new PassHeader(3);
                                    dateItem.setTitle(AppUtils2.dayLabel(callback15.activityRef.get(), visiblePass));
                                    dateItem.setOrder(callback15.orderCounter[0]++);
                                    callback15.items.add(dateItem);

                                    // The next day comparison uses this pass's start time, not its
                                    // illuminated start.
                                    callback15.activityRef.get().calendar = visiblePass.getStartTimeCalendar();
                                }
                                // The shared orderCounter array gives the header and then the pass
                                // consecutive order numbers.
                                visiblePass.setOrder(callback15.orderCounter[0]++);
                                callback15.items.add(visiblePass);

                                // The post-increment stores the counter value from before the
                                // increment and then advances the shared array element.
                                AppPreferences.putInt(callback15.activityRef.get(),
                                        "pass_alarm_request_code_count",
                                        callback15.requestCodeCounter[0] ++);
                            }
                        }
                    }
                }

                break;
            case 13:
                String priceText = ((PriceQuote) arg).priceText;
                String priceLocale = ((PriceQuote) arg).locale;
                long amountMinor = ((PriceQuote) arg).amountMinor;
                // The email stays empty when no user is signed in or the user has no email; the
                // debug log records only whether one was found.
                String customerEmail = "";
                FirebaseUser fUser = FirebaseAuth.getInstance().getCurrentUser();
                if (fUser != null && fUser.getEmail() != null) {
                    customerEmail = fUser.getEmail();
                }

                String targetUrl = "https://shop.example/remove-ads";
                // Uri.Builder encodes each query value. The ts parameter carries the current time
                // in milliseconds.
                Uri uri = Uri.parse(targetUrl).buildUpon()
                        .appendQueryParameter("amount_minor", String.valueOf(amountMinor))
                        .appendQueryParameter("price_text", priceText)
                        .appendQueryParameter("locale", priceLocale)
                        .appendQueryParameter("customer_email", customerEmail)
                        .appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()))
                        .build();

                IssLiveUtils.logDebug("PaywallActivity", "TBank opening browser amountMinor=" + amountMinor + " locale=" + priceLocale + " hasEmail=" + !customerEmail.isEmpty());

                CrashReporter.getInstance().log("BillingPro: TBank browser open amountMinor=" + amountMinor);

                // Трекаем начало покупки через TBank
                Analytics tracker = Analytics.getInstance();
                // The purchase-start event is logged before the browser opens, and the paywall is
                // closed after it.
                PaywallActivity paywallActivity = ((PaywallHandler) target).activity;
                Bundle params = Analytics.createBaseBundle(paywallActivity);
                params.putString("sku", "isshdlive.proversion.purchased");
                params.putString("source", tracker.purchaseSource);
                Analytics.addPurchaseChannel(params, "tbank_website");
                tracker.logEvent(paywallActivity, params, "purchase_flow_started");

                IssLiveUtils.openInBrowser(paywallActivity, uri);
                // Закрываем экран paywall после запуска внешнего браузера
                paywallActivity.closePaywall();

                break;

            case 17:
                try {
                    String message2 = (String) arg;
                    // The server key is read from preferences through the fragment's context. Any
                    // failure to read it or to send the push is recorded, not thrown.
                    String serverKey2 = AppPreferences.getServerKey(((ProfileFragment)target).getContext());
                    HttpUtils.sendPushNotification(serverKey2, "/topics/chat_moderator", "chat_warning", message2, "");
                } catch (Exception e22) {
                    CrashReporter.getInstance().recordException(e22);
                }
                break;

            case 24:
                ((ValueConsumer)arg).accept(target);
                break;
            case 27:
                try {
                    ((TlePassHelper)((SunSatelliteHelper)target).primary).init2((Context) arg, "0", "0", "0");
                } catch (Exception e) {
                    Log.w("SGPCalculator", "ISS TLE init failed", e);
                }
                break;

        }
    }

}
