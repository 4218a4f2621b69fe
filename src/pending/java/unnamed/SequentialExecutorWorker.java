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

/**
 * Runnable whose work is picked by kind; what target and arg hold depends on kind. Kind 29, and
 * any kind without its own case in run(), drains a SerialTaskExecutor queue.
 */
public final class SequentialExecutorWorker implements Runnable {
    public final int kind;
    public final Object target;
    public Object arg;

    public SequentialExecutorWorker(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Argument order differs from the three-argument constructor: arg comes first here, then
     * target.
     */
    public SequentialExecutorWorker(Object arg, Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Kind 18: arg is the WorkerManager whose work specs are pruned, and target receives the
     * outcome through markState.
     */
    public SequentialExecutorWorker(WorkerManager workManager) {
        kind = 18;
        this.arg = workManager;
        target = new ProductDetailsParamsBuilder(3);
    }

    /**
     * Kind 29 starts with no arg. While the queue is drained, arg holds the task that is running,
     * which toString reports.
     */
    public SequentialExecutorWorker(SerialTaskExecutor worker) {
        kind = 29;
        this.target = worker;
    }

    /**
     * Kind 23: run() passes error to handler.onComplete.
     */
    public SequentialExecutorWorker(CompletionCallback handler, DbError error, DbReference ref) {
        kind = 23;
        this.arg = handler;
        this.target = error;
    }

    /**
     * Continuously drain the queue until there's nothing to do.
     */
    public void drainQueue() {
        // Makes sure the RUNNING check and the run-count increment happen once per drain, not once
        // per task.
        boolean hasSetRunning = false;
        boolean iterationFinishedWithInterruptedThread = false;
        try {
            // Remove and check the state of the runnable in the same synchronized block.
            while (true) {
                // Checking the state, polling and going IDLE all happen under the queue lock.
                // Other code holding the same lock never sees an empty queue while the state still
                // says RUNNING.
                synchronized (((SerialTaskExecutor) this.target).queue) {
                    if (!hasSetRunning) {
                        // On the first pass: if another worker is already running, leave the queue to it.
                        WorkerState currentState = ((SerialTaskExecutor) this.target).workerState;
                        if (currentState == WorkerState.RUNNING) {
                            return;
                        }
                        // Not RUNNING yet, so mark as running and increment counter.
                        ((SerialTaskExecutor) this.target).workerRunCount++;
                        ((SerialTaskExecutor) this.target).workerState = WorkerState.RUNNING;
                        hasSetRunning = true;
                    }
                    // Kept in arg, not a local, so toString can show the task in progress.
                    this.arg = (Runnable) ((SerialTaskExecutor) this.target).queue.poll();
                    // An empty queue ends the drain. The state goes IDLE inside the same lock, so
                    // the next enqueue can start a new worker.
                    if (this.arg == null) {
                        ((SerialTaskExecutor) this.target).workerState = WorkerState.IDLE;
                        return;
                    }
                }

                // Remember and clear the interrupt flag before running the next task.
                iterationFinishedWithInterruptedThread |= Thread.interrupted();

                // Now run the task. We do this outside the synchronized block so that we don't
                // hold the lock while running the task.
                try {
                    ((Runnable) this.arg).run();
                } catch (RuntimeException e) {
                    // Log it and keep going.
                    SerialTaskExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.arg, e);
                } finally {
                    // Cleared after every task, so toString falls back to the state once a task
                    // ends, even if it threw.
                    this.arg = null;
                }
            }
        } finally {
            // Interrupts are cleared between tasks so one task's interrupt does not reach the
            // next. Any interrupt seen is restored here for the caller.
            if (iterationFinishedWithInterruptedThread) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int i;
                LimitedTaskDispatcher limitedDispatcher = (LimitedTaskDispatcher) target;
                i = 0;
                // Runs at most 16 tasks per dispatch: arg first, then the next tasks from the
                // dispatcher. With 40 tasks waiting, this runs 16, re-dispatches, runs 16 more,
                // and so on.
                for (; i < 16; i++) {
                    try {
                        ((Runnable) arg).run();
                    } catch (Throwable e) {
                        // A failing task is reported and the loop goes on to the next task.
                        AppUtilities.handleCoroutineException(EmptyContext.INSTANCE, e);
                    }
                    Runnable nextTask = limitedDispatcher.obtainNextTask();
                    // With no task left, return without re-dispatching.
                    if (nextTask == null) return;
                    this.arg = nextTask;
                }

                // Если мы вышли из цикла из-за того, что исчерпали бюджет, но
                // ещё есть работа, перепланируем себя снова

                IoDispatcher dispatcherIo = limitedDispatcher.dispatcher;
                // Reached only when all 16 turns were used and a next task was already taken into
                // arg.
                dispatcherIo.dispatch(limitedDispatcher, this);

                break;
            case 1:
                SuspendContinuation callback = (SuspendContinuation) arg;
                try {
                    // get() blocks until the future completes. Its ExecutionException wraps the
                    // task's own failure.
                    Object o = ((ListenableTaskFuture) target).get();
                    callback.resumeWith(o);
                } catch (Throwable e) {
                    // Unwraps to the task's original exception. If there is no cause, e itself is
                    // used.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }

                    // Tested on e, not cause, because get() throws CancellationException directly
                    // for a cancelled future.
                    if (e instanceof CancellationException) {
                        // задача была отменена
                        callback.cancel(cause);
                    } else {
                        // задача завершилась с исключением
                        Object exception = CoroutineUtils.createFailure(cause);
                        callback.resumeWith(exception);
                    }
                }
                break;
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                View innerView = (View) arg;
                // Проверяем, есть ли у контейнера видео уже размеры
                View videoRoot = mainActivity.videoStreamFragment.videoContainer; // Контейнер для видео

                // A width or height of 0 means the container has not been measured yet, so
                // streaming is not started with a zero size.
                if (videoRoot != null &&
                        videoRoot.getWidth() > 0 &&
                        videoRoot.getHeight() > 0) {

                    mainActivity.videoStreamFragment.startStreaming(
                            videoRoot.getWidth(),
                            videoRoot.getHeight()
                    );
                }

                // Runs whether or not streaming started.
                innerView.requestLayout();

                break;
            case 3:
                // Обновляем размер FrameLayout на основе фактических размеров layout
                View leftSidebar = ((MainActivity) target).findViewById(R.id.frameBColumn);
                if (leftSidebar != null && leftSidebar.getWidth() > 0) {
                    // Используем 9:16 соотношение (ширина:высота),
                    // но ограничиваем высоту так, чтобы не было обрезки.
                    int idealHeight = Math.round(leftSidebar.getWidth() * 9f / 16f);
                    int heightCap = Math.round(leftSidebar.getHeight() * 0.62F);
                    int finalHeight = heightCap > 0
                            ? Math.min(idealHeight, heightCap)
                            : idealHeight;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            finalHeight
                    );
                    ((FrameLayout) arg).setLayoutParams(params);
                }
                break;
            case 4:

                // The menu item is selected again only when the remote flag allows a playback
                // restart.
                if (IssHdLiveApplication.isPlaybackRestartEnabled()) {
                    IssLiveUtils.logDebug("DuplicatedPlayBackDebug",
                            "called after remote config update");

                    ((MainActivity) target).onMenuItemSelected((MenuItem) arg);
                }

                break;
            case 5:
                ModuleNavigationWebViewActivity webViewActivity = (ModuleNavigationWebViewActivity) target;
                // The placeholder is shown and the web view hidden even when the activity is
                // stopped, before the early return.
                webViewActivity.placeholderLayout.setVisibility(View.VISIBLE);
                webViewActivity.webView.setAlpha(0);

                if (webViewActivity.stopped) {
                    return;
                }

                webViewActivity.webView.stopLoading();
                webViewActivity.webView.invalidate();
                webViewActivity.webView.setWebChromeClient(null);

                Intent intent = new Intent(webViewActivity, ModuleNavigationActivity.class);
                intent.putExtra("data", (String) arg);
                // Relaunches the navigation screen with CLEAR_TOP and no transition, then finishes
                // this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webViewActivity.startActivity(intent);
                webViewActivity.overridePendingTransition(0, 0);
                webViewActivity.finish();

                break;
            case 6:
                NasaPlusBrowseResult result = (NasaPlusBrowseResult) arg;
                final DispatchTask3 param = (DispatchTask3) target;
                int searchCounter = param.arg;

                // Only the result of the latest request is used. A result whose counter no longer
                // matches requestCounter is dropped.
                if (searchCounter == ((NasaPlusActivity) param.payload).requestCounter) {
                    ((NasaPlusActivity) param.payload).browseResult = NasaPlusActivity.copyResult(result);
                    // The result copy is stored first, and only the filtered version is shown.
                    result = NasaPlusUtils.filterBrowseResult(((NasaPlusActivity) param.payload).browseResult,
                            ((NasaPlusActivity) param.payload).filterText);
                    NasaPlusActivity.showBrowseResult((NasaPlusActivity) param.payload, result, param.arg, false);
                }

                break;

            case 7:
                DatabaseImpl database = (DatabaseImpl) ((CacheManager) target).database;
                ResourceId resourceId = (ResourceId) ((CacheManager) target).resourceId;
                Pair2 nodeEntry = (Pair2) arg;
                RealtimeConnection connection = database.connection;
                ArrayList segments = resourceId.toSegmentList();
                MultiHandler handler = new MultiHandler(database, resourceId, (CompletionCallback) nodeEntry.second, 1);
                // Без соединения запрос ставится в очередь
                if (connection.connectionState == ConnectionPhase.Connected) {
                    // When connected the request goes out at once; otherwise it waits in
                    // onDisconnectQueue.
                    connection.sendOnDisconnect("oc", segments, null, handler);
                } else {
                    connection.onDisconnectQueue.add(new OnDisconnectRequest("oc", segments, null, handler));
                }
                // Called on both paths.
                connection.runIdleCheck();
                break;

            case 8:
                ((SelectState) (SelectResultHolder) arg).trySelect((SelectClause) target, Unit.INSTANCE);
                break;

            case 9:
                IssFactData fact = (IssFactData) arg;
                OrbitManager t = (OrbitManager) target;

                try {
                    // Если нет факта - прячем блок
                    if (fact == null || fact.getFact() == null) {
                        t.factContainer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Если факт устарел более чем на 3 минуты — скрываем
                    if (System.currentTimeMillis() - fact.getTimestamp() > 1000 * 60 * 3 // 3 минуты
                            || t.currentLongitude == null || t.currentLatitude == null) {
                        t.factContainer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Проверка близости координат факта к текущей позиции
                    double lat = fact.getLatitude();
                    double lng = fact.getLongitude();
                    double latDiff = Math.abs(lat - t.currentLatitude);
                    double lngDiff = Math.abs(lng - t.currentLongitude);
                    // The fact is shown only within 12.4 degrees on each axis. Example: current
                    // latitude 38 with fact latitude 50 gives 12, which is shown; fact latitude
                    // 50.5 gives 12.5, which is hidden.
                    if (latDiff > 12.4 || lngDiff > 12.4) {
                        t.factContainer.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // The fade-in runs only when the block becomes visible. While factsEnabled is
                    // false, visibility is left as it was.
                    if (t.factContainer.getVisibility() != View.VISIBLE) {
                        if (t.factsEnabled) {
                            t.factContainer.setVisibility(View.VISIBLE);
                            t.factContainer.setAlpha(0f);
                            t.factContainer.animate().alpha(1f);
                        }
                    } else {
                        if (t.factsEnabled) {
                            t.factContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    String language = Locale.getDefault().getLanguage();
                    String factLanguage = null;
                    // Uses the device language only if LanguageCode lists it; otherwise English is
                    // used.
                    for (LanguageCode label : LanguageCode.values()) {
                        if (language.equalsIgnoreCase(label.getValue())) {
                            factLanguage = language;
                            break;
                        }
                    }
                    if (factLanguage == null || factLanguage.isEmpty()) {
                        factLanguage = Locale.ENGLISH.getLanguage();
                    }

                    // The text is replaced and faded in only when it differs from the text on
                    // screen.
                    if (!fact.getFact().get(factLanguage).equals(t.factText.getText().toString())) {
                        t.factText.animate().alpha(0f).setDuration(1000L);
                        t.factText.setText(fact.getFact().get(factLanguage));
                        t.factText.setAlpha(0f);
                        t.factText.animate().alpha(1f).setDuration(1000L);
                    }

                    IssLiveUtils.logDebug("OrbitManager", "resizeFactContainer called");

                    t.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(t, 8));

                    IssLiveUtils.logDebug("OrbitManagerFact", "Fact visible");

                } catch (Exception e) {
                    // Any failure is reported, and the block keeps its current state.
                    CrashReporter.getInstance().recordException(e);
                }

                break;

            case 10:
                ArrayList<Pass> passes = (ArrayList<Pass>) arg;
                GoogleMapWrapper googleMap = (GoogleMapWrapper) target;
                if (passes != null) {
                    List<String> visibleTimes = new ArrayList<>();
                    for (Pass pass : passes) {
                        // Daylight and night passes get different leading symbols in the same
                        // day-and-time format.
                        if (!pass.getAvistamiento().peak.darkSky) {
                            String value = "\u2600\uFE0F " + AppUtils2.dayLabel(((OrbitManager) googleMap.orbitManager).context, pass) +
                                    " - " + pass.getFormattedStartTime();
                            visibleTimes.add(value);
                        } else {
                            String value = "\uD83C\uDF0C " + AppUtils2.dayLabel(((OrbitManager) googleMap.orbitManager).context, pass) +
                                    " - " + pass.getFormattedStartTime();
                            visibleTimes.add(value);
                        }
                    }

                    // At most the first two passes are shown, joined by " | ".
                    String visibleTimesText = visibleTimes.get(0);
                    if (visibleTimes.size() > 1) {
                        visibleTimesText = visibleTimesText + " | " + visibleTimes.get(1);
                    }

                    ((OrbitManager) googleMap.orbitManager).showPassInfo((LatLng) googleMap.position,
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.next_pass),
                            visibleTimesText, true);
                } else {
                    ((OrbitManager) googleMap.orbitManager).showPassInfo((LatLng) googleMap.position,
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.next_pass),
                            ((OrbitManager) googleMap.orbitManager).context.getString(R.string.not_found_for_next_days), false);
                }

                break;

            case 11:
                PassCallback callback15 = (PassCallback) target;
                Pass visiblePass = null;
                if (callback15.activityRef.get() != null) {
                    VisiblePass passData = (VisiblePass) arg;
                    // Only passes whose peak is at least 10.0 degrees are handled.
                    if (passData.peak.elevation >= 10.0) {
                        if (AppUtils2.isFutureVisible(passData)) {
                            PassesActivity passesActivity = callback15.activityRef.get();

                            Calendar now = Clock2.getInstance().currentCalendar();
                            Calendar passStartTime = passData.timeCalendar;
                            // запланировать будильник
                            long notificationTime = passStartTime.getTimeInMillis() - now.getTimeInMillis() - 1;

                            // Request codes start at 201 and grow with the stored count, so each
                            // scheduled notification gets its own code.
                            final int requestCode = 201 + AppPreferences.getInt(passesActivity,
                                    "pass_alarm_request_code_count", 0);

                            if (AppUtils2.isVisiblePass(passData)) {
                                visiblePass = new Pass(passData, 1,
                                        "http://flaticons.net/icons/Education/Instrument-Telescope.png");

                                visiblePass.setVisible(true);
                                // From 3 minutes before the lit part of the pass until it ends,
                                // the feature opens right away instead of scheduling a reminder.
                                // featureSelectionShown keeps that to once per activity.
                                if (System.currentTimeMillis() > visiblePass.getStartTimeIlumCalendar().getTimeInMillis() - 3 * 60 * 1000 &&
                                        System.currentTimeMillis() < visiblePass.getEndTimeIlumCalendar().getTimeInMillis() &&
                                        !passesActivity.featureSelectionShown) {
                                    passesActivity.featureSelectionShown = true;
                                    passesActivity.progressBar.setVisibility(View.GONE);
                                    boolean dontAskAgain = AppPreferences.getBoolean(passesActivity, "feature_selection_dont_ask_again", false);
                                    if (dontAskAgain) {
                                        // Without a stored choice, the sky explorer is opened.
                                        String lastChoice = AppPreferences.getString(passesActivity, "feature_selection_last_choice", "sky_explorer");
                                        if ("radar_2d".equals(lastChoice)) {
                                            passesActivity.openRadar2d(visiblePass);
                                        } else {
                                            passesActivity.openSkyExplorer(visiblePass, false);
                                        }
                                    } else {
                                        // The dialog is skipped if the activity is finishing or
                                        // destroyed.
                                        if (!passesActivity.isFinishing() && !passesActivity.isDestroyed()) {
                                            passesActivity.showFeatureSelectionDialog(visiblePass);
                                        } else {
                                            IssLiveUtils.logDebug("PassesActivity", "Activity is finishing or destroyed, skipping feature selection dialog");
                                        }
                                    }
                                } else {
                                    InstallStore store = StoreConfig.DEFAULT;
                                    // Moves the reminder earlier by the user's reminder minutes.
                                    // Example: offset 1,799,999 ms with 5 minutes gives 1,499,999
                                    // ms.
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

                                    // A static map centered on the observer, used as the daylight
                                    // pass image.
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

                                    AppUtilities.scheduleAlarm(passesActivity,
                                            passesActivity.getString(R.string.notification_title_pass),
                                            pushMessage, notificationTime, "pass", requestCode,
                                            1002, false);
                                }
                            }

                            if (visiblePass != null){
                                Calendar lastCalendar = callback15.activityRef.get().calendar;
                                Calendar passCalendar =  visiblePass.getStartTimeIlumCalendar();
                                // A new day header is added only when the pass day is after the
                                // last header day, comparing era, then year, then day of year.
                                if (passCalendar.get(Calendar.ERA) < lastCalendar.get(Calendar.ERA)
                                        || passCalendar.get(Calendar.ERA) == lastCalendar.get(Calendar.ERA) &&
                                        (passCalendar.get(Calendar.YEAR) < lastCalendar.get(Calendar.YEAR) ||
                                                passCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) &&
                                                        passCalendar.get(Calendar.DAY_OF_YEAR) <= lastCalendar.get(Calendar.DAY_OF_YEAR))) {

                                    // add the same day
                                } else {
                                    PassHeader dateItem = new PassHeader(3);
                                    dateItem.setTitle(AppUtils2.dayLabel(callback15.activityRef.get(), visiblePass));
                                    // The counters are one-element arrays, so increments made here
                                    // stay visible to the callback.
                                    dateItem.setOrder(callback15.orderCounter[0]++);
                                    callback15.items.add(dateItem);

                                    callback15.activityRef.get().calendar = visiblePass.getStartTimeCalendar();
                                }
                                visiblePass.setOrder(callback15.orderCounter[0]++);
                                callback15.items.add(visiblePass);

                                // Stores the counter's current value, then increments it in
                                // memory.
                                AppPreferences.putInt(callback15.activityRef.get(),
                                        "pass_alarm_request_code_count",
                                        callback15.requestCodeCounter[0] ++);
                            }
                        }
                    }
                }

                break;
            case 12:
                ((EditText) arg).removeTextChangedListener(((InputController) ((CallbackHolder) target).owner).textWatcher);
                break;

            case 13:
                String priceText = ((PriceQuote) arg).priceText;
                String priceLocale = ((PriceQuote) arg).locale;
                long amountMinor = ((PriceQuote) arg).amountMinor;
                // Stays empty when no user is signed in or the user has no email.
                String customerEmail = "";
                FirebaseUser fUser = FirebaseAuth.getInstance().getCurrentUser();
                if (fUser != null && fUser.getEmail() != null) {
                    customerEmail = fUser.getEmail();
                }

                String targetUrl = "https://shop.example/remove-ads";
                // Amount, price text, locale, email and the current time go out as query
                // parameters.
                Uri uri = Uri.parse(targetUrl).buildUpon()
                        .appendQueryParameter("amount_minor", String.valueOf(amountMinor))
                        .appendQueryParameter("price_text", priceText)
                        .appendQueryParameter("locale", priceLocale)
                        .appendQueryParameter("customer_email", customerEmail)
                        .appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()))
                        .build();

                // Logs only whether an email exists, never the email itself.
                IssLiveUtils.logDebug("PaywallActivity", "TBank opening browser amountMinor=" + amountMinor + " locale=" + priceLocale + " hasEmail=" + !customerEmail.isEmpty());

                CrashReporter.getInstance().log("BillingPro: TBank browser open amountMinor=" + amountMinor);

                // Трекаем начало покупки через TBank
                Analytics tracker = Analytics.getInstance();
                PaywallActivity paywallActivity = ((PaywallHandler) target).activity;
                Bundle params = Analytics.createBaseBundle(paywallActivity);
                params.putString("sku", "isshdlive.proversion.purchased");
                params.putString("source", tracker.purchaseSource);
                Analytics.addPurchaseChannel(params, "tbank_website");
                // The purchase start is logged before the browser opens.
                tracker.logEvent(paywallActivity, params, "purchase_flow_started");

                ActivityUtils.openUrl(paywallActivity, uri.toString());
                // Закрываем экран paywall после запуска внешнего браузера
                paywallActivity.closePaywall();

                break;

            case 14:
                PhotoUploadCallback callback10 = (PhotoUploadCallback) target;
                ((ProfileFragment)callback10.fragment).setPhotoProgressVisible(false);

                String key10 = (String) arg;

                // An empty key changes nothing and shows no toast.
                if (!TextUtils.isEmpty(key10)) {
                    ProfileFragment.applyProfilePhoto(((ProfileFragment)callback10.fragment), key10);
                    Toast.makeText(((ProfileFragment)callback10.fragment).getContext(),
                            R.string.chat_profile_photo_updated,
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case 15:
                PhotoSyncCallback callback9 = (PhotoSyncCallback) target;
                ((ProfileFragment)callback9.fragment).setPhotoProgressVisible(false);

                String key9 = (String) arg;

                // An empty key changes nothing and shows no toast.
                if (!TextUtils.isEmpty(key9)) {
                    ProfileFragment.applyProfilePhoto(((ProfileFragment)callback9.fragment), key9);
                    Toast.makeText(((ProfileFragment)callback9.fragment).getContext(),
                            R.string.chat_profile_photo_updated,
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case 16:
                NameSyncCallback callback8 = (NameSyncCallback) target;
                ((ProfileFragment)callback8.fragment).setNameProgressVisible(false);

                String newName = (String) arg;

                // An empty name counts as a failed sync.
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(((ProfileFragment)callback8.fragment).getContext(),
                            R.string.chat_name_sync_failed,
                            Toast.LENGTH_LONG).show();
                } else {
                    // Обновляем отображение везде
                    if (((ProfileFragment)callback8.fragment).profileMessage != null) {
                        ((ProfileFragment)callback8.fragment).profileMessage.setName(newName);
                    }
                    if (((ProfileFragment)callback8.fragment).nameView != null) {
                        ((ProfileFragment)callback8.fragment).nameView.setText(newName);
                    }

                    // Обновляем имя в чате
                    if (((ProfileFragment)callback8.fragment).chatFragmentHolder == null) {
                        // With no holder, walks up the parent chain and updates the first
                        // ChatFragment found. If none is found, the chat is not updated.
                        Fragment parent = ((ProfileFragment)callback8.fragment).parentFragment;
                        while (parent != null) {
                            if (parent instanceof com.talnotor.iss_free.fragments.ChatFragment) {
                                ((com.talnotor.iss_free.fragments.ChatFragment) parent).updateUserName(newName, null);
                                break;
                            }
                            parent = parent.parentFragment;
                        }
                    } else {
                        ((com.talnotor.iss_free.fragments.ChatFragment)
                                ((ProfileFragment)callback8.fragment).chatFragmentHolder.fragment).updateUserName(newName, null);
                    }

                    Toast.makeText(((ProfileFragment)callback8.fragment).getContext(),
                            R.string.chat_name_updated,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 17:
                try {
                    String message2 = (String) arg;
                    String serverKey2 = AppPreferences.getServerKey(((ProfileFragment)target).getContext());
                    HttpUtils.sendPushMessage(serverKey2, "/topics/chat_moderator", "chat_warning", message2, "");
                } catch (Exception e22) {
                    // Send failures are reported, not rethrown.
                    CrashReporter.getInstance().recordException(e22);
                }
                break;

            case 18:
                ProductDetailsParamsBuilder operation = ((ProductDetailsParamsBuilder)target);
                try {
                    DatabaseReference databaseRef = ((WorkerManager) arg).database.workSpecDao();
                    SqlDatabase workDatabase = (WorkDatabase_Impl) databaseRef.database;
                    // Checked before the transaction begins.
                    workDatabase.assertNotSuspendingTransaction();
                    SharedStatement statement = (PruneStatement) databaseRef.pruneStatement;
                    SqlStatement sqlStatement = statement.acquire();
                    workDatabase.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        workDatabase.setTransactionSuccessful();
                    } finally {
                        // The transaction ends before the statement is released, and both happen
                        // even when the update throws.
                        workDatabase.endTransaction();
                        statement.release(sqlStatement);
                    }
                    operation.markState(ProductDetailsParamsBuilder.SUCCESS);
                } catch (Throwable throwable2) {
                    // Any Throwable, including one from the checks before the transaction, becomes
                    // a FailureResult.
                    operation.markState(new FailureResult(throwable2));
                }
                break;

            case 19:
                ((ViewListener)target).holder.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 11));
                break;

            case 20:
                ((MenuItemClickListener)arg).transactionHandler.onComplete(null, true,
                        (DbSnapshot)target);
                break;

            case 21:
                RequestKey key3 = RequestKey.of(((MenuItemClickListener)arg).value);
                MultiModeHandler onSubmitCompletionHandler = ((MenuItemClickListener)arg).completionHandler;
                DatabaseImpl database4 = (DatabaseImpl)target;
                database4.postEvent(new CompletionEventTask(database4,
                        onSubmitCompletionHandler, key3));
                break;

            case 22:
                ((MenuItemClickListener)arg).transactionHandler.onComplete((DbError)target, false,
                        null);
                break;

            case 23:
                ((CompletionCallback)arg).onComplete((DbError)target);
                break;

            case 24:
                ((ValueConsumer)arg).accept(target);
                break;
            case 25:
                ((SuspendContinuation)target).resumeUndispatched((MainHandlerDispatcher) arg);
                break;

            case 26:
                ((ScheduledTaskHolder)target).pendingTask = null;
                ((TaskRunnable6) arg).run();
                break;

            case 27:
                try {
                    ((TlePassHelper)((SunSatelliteHelper)target).calculator).initTle((Context) arg, "0", "0", "0");
                } catch (Exception e) {
                    // A failed TLE init is logged, not rethrown.
                    Log.w("SGPCalculator", "ISS TLE init failed", e);
                }
                break;

            case 28:
                ((ShowableAd)(((AdHolder)target).ad)).show((Activity) arg);
                break;

            default:
                try {
                    drainQueue();
                } catch (Error e) {
                    // An Error would otherwise leave the state RUNNING and block every later
                    // drain. The state is reset under the lock, then the Error is rethrown.
                    synchronized (((SerialTaskExecutor) target).queue) {
                        ((SerialTaskExecutor) target).workerState = WorkerState.IDLE;
                    }
                    throw e;
                }
                break;
        }
    }

    @Override
    public String toString() {
        // Only kind 29 has a custom form: the running task if there is one, otherwise the executor
        // state.
        switch (kind) {
            case 29:
                Runnable currentlyRunning = (Runnable) arg;
                if (currentlyRunning != null) {
                    return "SequentialExecutorWorker{" + "running=" + currentlyRunning + "}";
                }
                return "SequentialExecutorWorker{" + "state=" + ((SerialTaskExecutor) target).workerState + "}";
        }
        return super.toString();
    }
}
