/*
 * Runs one deferred job chosen by caseId against a target and a payload: drawing an emoji into a
 * view's bitmap, delivering an event, completing Task sources with a computed value, running a
 * task under a semaphore-driven executor, sending a media route descriptor, scheduling a delayed
 * job after startup, recording an upload event, and forwarding to bundled library helpers. Target
 * and payload are untyped, so the code that builds a task must pass exactly the types its case
 * casts to; a mismatch throws ClassCastException when run is called. Every case does its work on
 * the thread that runs the task, including completing TaskCompletionSources and counting down
 * latches. Any caseId without its own branch ends in the default, which casts the target to
 * ShowOperationState.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.mediarouter.media.MediaRouteProviderService;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.entity.Pass;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

// The kinds of PendingTask that nothing in the app starts (bundled library internals: emoji picker, events, Firebase Messaging, AppMetrica, AppLovin, ironSource, JobScheduler, media router, profile installer, datatransport, Unity; and app kinds no file constructs): kept apart so that the app's kinds build.
public final class PendingTaskLib implements Runnable {

    public final Object target;

    public final Object payload;

    public final int caseId;

    /**
     * All three fields are final, so a task's job and its inputs are fixed once it is built. The
     * argument order is caseId first, then target, then payload.
     */
    public PendingTaskLib(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 1: {
                // In this case the roles are swapped: the view is the payload and the text is the
                // target.
                EmojiTextView target = (EmojiTextView) this.payload;
                CharSequence text = (CharSequence) this.target;
                // The same bitmap is reused from emoji to emoji: it is erased to transparent
                // (color 0) before each draw, and also when the text is null.
                Bitmap bitmap = target.bitmap;
                if (text != null) {
                    // The bitmap is drawn only if the view still shows this emoji. A task left
                    // over from an earlier emoji only invalidates the view.
                    if (text.equals(target.emoji)) {
                        CharSequence displayText = text;

                        // Let the emoji processor replace supported sequences when enabled
                        if (EmojiPickerState.useEmojiCompat) {
                            // The range covers the whole text and the maximum emoji count is
                            // Integer.MAX_VALUE, so every supported sequence in the text can be
                            // replaced, not only the first.
                            displayText = EmojiCompat.get().process(text, 0, text.length(), Integer.MAX_VALUE, 0);
                            // If processing returns null, the unprocessed text is drawn.
                            if (displayText == null) {
                                displayText = text;
                            }
                        }

                        // The variant indicator is shown only for emoji that have bundled variants
                        boolean availabilityIcon = target.showVariantIndicator;
                        if (availabilityIcon) {
                            // A null lookup means the bundled list has not finished loading. That
                            // throws instead of silently leaving out the indicator.
                            Map map = EmojiListLoader.variantsLookup;
                            if (map == null) {
                                throw new IllegalStateException("BundledEmojiListLoader.load is not called or complete");
                            }
                            availabilityIcon = map.containsKey(text);
                        } else {
                            availabilityIcon = false;
                        }

                        // Draw the text centered on the bitmap with the view's text paint
                        bitmap.eraseColor(0);
                        Canvas canvas = new Canvas(bitmap);

                        // Spanned output is laid out across the full canvas width and drawn by the
                        // layout. Other text is measured and drawn directly with the view's paint.
                        if (displayText instanceof Spanned) {
                            Spanned spanned = (Spanned) displayText;
                            int canvasWidth = canvas.getWidth();
                            TextPaint paint = target.textPaint;
                            StaticLayout stlayout;
                            // On API 23 and above the layout comes from the helper. Older versions
                            // use the StaticLayout constructor, centred, with no extra spacing.
                            if (Build.VERSION.SDK_INT >= 23) {
                                stlayout = TextLayoutUtils.createCenteredLayout(spanned, paint, canvasWidth);
                            } else {
                                stlayout = new StaticLayout(spanned, paint, canvasWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                            }
                            stlayout.draw(canvas);
                        } else {
                            Paint paint2 = target.textPaint;
                            float measureText = paint2.measureText(displayText, 0, displayText.length());
                            // The x value centres the text horizontally: a 100 px canvas and 60 px
                            // of text give x = 20. The baseline is at -top, so the tallest glyph
                            // touches the top edge.
                            canvas.drawText(displayText, 0, displayText.length(), (canvas.getWidth() - measureText) / 2.0f, -paint2.getFontMetrics().top, paint2);
                        }

                        if (availabilityIcon) {
                            Drawable drawable = target.getContext().getDrawable(R.drawable.variant_availability_indicator);
                            if (drawable != null) {
                                int canvasWidth2 = canvas.getWidth();
                                int canvasHeight = canvas.getHeight();
                                int indicatorWidth = target.getContext().getResources().getDimensionPixelSize(R.dimen.variant_availability_indicator_width);
                                int indicatorHeight = target.getContext().getResources().getDimensionPixelSize(R.dimen.variant_availability_indicator_height);
                                // Pins the indicator to the bottom-right corner. A 100x100 canvas
                                // with a 20x20 indicator gives bounds (80, 80, 100, 100).
                                Rect rect = new Rect(canvasWidth2 - indicatorWidth, canvasHeight - indicatorHeight, canvasWidth2, canvasHeight);
                                drawable.setBounds(rect);
                            } else {
                                drawable = null;
                            }
                            Preconditions3.checkNotNull(drawable);
                            drawable.draw(canvas);
                        }

                        // The content description gets the original text, not the processed text,
                        // so what is announced does not depend on emoji processing.
                        target.setContentDescription(text);
                    }
                    // The view is invalidated whether or not the text still matched, so a stale
                    // task still triggers a redraw.
                    target.invalidate();
                } else {
                    // Null text only clears the bitmap and does not invalidate the view.
                    bitmap.eraseColor(0);
                }
                break;
            }
            case 2: {
                EventTarget eventTarget = (EventTarget) this.target;
                // A cancelled target drops the event without calling the handler.
                if (!eventTarget.cancelled) {
                    // The event is read from the target at run time, not when the task was built.
                    EventData event = eventTarget.event;
                    ((EventHandler) this.payload).onEvent(event);
                    break;
                } else {
                    break;
                }
            }
            case 3: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                CallbackAdapter2 callbackAdapter = FirebaseMessaging.n;
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                // getClass() throws NullPointerException on a null instance before any work
                // starts.
                messaging.getClass();
                try {
                    // The source is completed with either the result or the thrown exception, so
                    // waiting tasks always finish.
                    taskCompletionSource.setResult(messaging.a());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                break;
            }
            case 6: {
                G0 target6 = (G0) this.target;
                PluginErrorDetails details = (PluginErrorDetails) this.payload;
                G0.a(target6, details);
                break;
            }
            case 9:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                // Completes the payload source the same way as case 3, with the value the target's
                // compute() returns or the exception it throws.
                TaskResultSource transport = (TaskResultSource) this.target;
                try {
                    taskCompletionSource.setResult(transport.compute());
                    break;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    break;
                }
            case 10:
                ImageViewUtils.b((ImageView) this.target, (Bitmap) this.payload);
                break;
            case 11: {
                CountDownLatch latch = (CountDownLatch) this.payload;
                // Hands the runnable in target and the latch in payload to the thread manager
                // helper.
                IronSourceThreadManager.b((Runnable) this.target, latch);
                break;
            }
            case 13: {
                int RSSI_ORBIT_ANIMATION_DURATION_MS = JobInfoSchedulerService.b;
                JobInfoSchedulerService schedulerService = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.payload;
                // false asks JobScheduler not to reschedule this job.
                schedulerService.jobFinished(parameters, false);
                break;
            }
            case 15:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.target, (IronSourceError) this.payload);
                break;
            case 16:
                Runnable runnable = (Runnable) this.payload;
                SemaphoreExecutor executor = (SemaphoreExecutor) this.target;
                // The finally block releases the permit and schedules the next task even if the
                // runnable throws. The break inside try still runs it.
                Semaphore semaphore = executor.permits;
                try {
                    runnable.run();
                    break;
                } finally {
                    semaphore.release();
                    // scheduleNext runs after the release, so the next task can take the permit
                    // that was just freed.
                    executor.scheduleNext();
                }
            case 17:
                MainActivity activity3 = (MainActivity) this.target;
                activity3.getClass();
                // The payload view is captured first, and the capture is then passed to the
                // handler together with the activity.
                HttpUtils.handleCapture(activity3, ViewUtils.capture((View) this.payload));
                break;
            case 18:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.target, (com.applovin.impl.w2) this.payload);
                break;
            case 19:
                ProviderClientRecord record = (ProviderClientRecord) this.target;
                // A descriptor is sent only when a controller with this id was actually removed
                // and a descriptor exists.
                if (record.controllers.remove((String) this.payload) != null) {
                    // The bundle is built from the renderer object only after the removal
                    // succeeds, and it is sent to the record's own messenger.
                    MultiTypeHolder2 renderer = ((MediaRouteProviderService) record.serviceImpl.service).e.h;
                    if (renderer != null) {
                        Bundle bundle = record.createDescriptorBundle(renderer);
                        MediaRouteProviderService.e(record.messenger, 5, 0, 0, bundle, null);
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            case 20:
                MediationServiceImpl.b.a((MediationServiceImpl.b) this.target, (MaxAd) this.payload);
                break;
            case 22:
                NativeCrashReporter.a((NativeCrashReporter) this.target, (com.applovin.impl.sdk.g.b) this.payload);
                break;
            case 23:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                initializer.getClass();
                Context context = (Context) this.payload;
                // API 28 and above use the factory; earlier versions use a plain main-looper
                // Handler.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28
                        ? HandlerFactory.createHandler(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // A fresh unseeded Random is made on each run, so the jitter differs from run to
                // run.
                Random rng = new Random();
                // Math.max(1000, 1) is 1000, so the delay is 0 to 999 ms. Adding 5000 starts the
                // task 5000 to 5999 ms later.
                int delay = rng.nextInt(Math.max(1000, 1));
                // The ContextRunnable receives the payload Context and runs on the main looper
                // once the delay has passed.
                mainHandler.postDelayed(new ContextRunnable(context, 2), (long) delay + 5000);
                break;
            case 24:
                TaskCompletionSource<ResultSnapshot> taskSource = (TaskCompletionSource<ResultSnapshot>) this.target;
                ResultSnapshot snapshot = (ResultSnapshot) this.payload;
                // trySetResult does nothing if the task is already complete, so a late snapshot
                // cannot throw.
                taskSource.trySetResult(snapshot);
                break;
            case 25:
                RateLimiter limiter = (RateLimiter) this.target;
                limiter.getClass();
                // Only SQLException is swallowed. Any other exception propagates past the
                // countDown below, and the latch is not released.
                try {
                    ColorQuantizer client = limiter.client;
                    UploadPriority priority = UploadPriority.HIGHEST;
                    PriorityContext transportContext = (PriorityContext) client.value;
                    // The client's context is given HIGHEST priority before the event is recorded
                    // with a count of 1.
                    PriorityContext withPriority = transportContext.withPriority(priority);
                    UploadRuntime.getInstance().eventStore.record(withPriority, 1);
                } catch (SQLException ignored) {
                    // Ignored
                }
                ((CountDownLatch) this.payload).countDown();
                break;
            case 26:
                ((AdSizeHelper) this.target).applyTypeface((Typeface) this.payload);
                break;
            // Handles every caseId not listed above.
            default:
                // Cases 4, 5, 7, 8 and any other number without a branch reach this line, so for
                // them the target must be a ShowOperationState and the payload a String.
                ShowOperationState.b((ShowOperationState) this.target, (String) this.payload);
                break;
        }
    }
}
