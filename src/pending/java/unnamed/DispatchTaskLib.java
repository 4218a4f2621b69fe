/*
 * A Runnable whose taskType picks one of many unrelated jobs, with target holding the object that
 * job works on. run switches on the type and casts target to what that case needs; types without a
 * case do nothing. Jobs range from short view updates (hiding a shimmer, fading in a button,
 * resetting a pager) to a blocking WebSocket connect and handshake, draining a socket write queue,
 * running a Worker, reporting billing timeouts, handling an app-backgrounded event and building
 * the upload components in order. The two special constructors always set types 27 and 21.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.work.Worker;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.internal.measurement.zzpm;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.tubesock.WebSocketException;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ActiveUsersValue;
import com.talnotor.iss_free.tv.TvSettingsActivity;
import com.yandex.div.internal.widget.tabs.RtlViewPager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

// Holds the DispatchTask types that only bundled library code starts, or that nothing starts; stays out of the build.
public final class DispatchTaskLib implements Runnable {
    public final int taskType;
    public Object target;

    public DispatchTaskLib(Object target, int type) {
        this.taskType = type;
        this.target = target;
    }

    /**
     * This always yields a type 27 task, and only the manager is kept as target.
     */
    public DispatchTaskLib(SplitInstallReceiverManager manager, ReceiverConfig config, int code, int flags) {
        this.taskType = 27;
        this.target = manager;
    }

    /**
     * This always yields a type 21 task around the trigger.
     */
    public DispatchTaskLib(UploadTrigger trigger, boolean flag) {
        this.taskType = 21;
        this.target = trigger;
    }

    private final void releaseWakeLockOnTimeout() {
        WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
        // The whole check runs under the wake lock's lock a; after the forced release through d(),
        // a second b() check decides whether c becomes 1 and e() runs.
        synchronized (wakeLock.a) {
            if (wakeLock.b()) {
                Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wakeLock.d();
                if (!wakeLock.b()) {
                    return;
                }
                wakeLock.c = 1;
                wakeLock.e();
                return;
            }
        }
    }

    private final void forceStopIfHeld() {
        TimeoutGuard guard = (TimeoutGuard) this.target;
        // TimeoutGuard.i is a static lock shared by all guards; f(15) runs only while d() is true.
        synchronized (TimeoutGuard.i) {
            if (guard.d()) {
                guard.f(15);
                return;
            }
        }
    }

    @Override
    public final void run() {
        // A target that does not match its type's cast throws ClassCastException here.
        switch (taskType) {
            case 1:
                ShimmerHideTask j = (ShimmerHideTask) target;
                // The flag is cleared even when there is no container; alpha goes back to 1 while
                // the view is hidden.
                j.c.shimmerShown = false;
                if (j.c.shimmerContainer != null) {
                    j.c.shimmerContainer.setVisibility(View.GONE);
                    j.c.shimmerContainer.setAlpha(1.0f);
                }
                break;
            case 6:
                ((StateHolder) target).p(0);
                break;
            case 7:
                RtlViewPager localrtlViewPager = (RtlViewPager) target;
                // Scroll state 0 is idle; populate then rebuilds the pages for the settled
                // position.
                localrtlViewPager.setScrollState(0);
                localrtlViewPager.populate();
                break;
            case 8:
                // The static flag is cleared whatever happens next; the button fades in from 0 to
                // 1 over 500 ms only when keyboardWatcher.c is false.
                NasaPlusSorter.l = false;
                FabRevealTask nc = (FabRevealTask) target;
                if (!((MainActivity) nc.a).keyboardWatcher.c) {
                    View fab = nc.b;
                    fab.setVisibility(View.VISIBLE);
                    fab.setAlpha(0f);
                    fab.animate().alpha(1f).setDuration(500).start();
                }
                break;
            case 9:
                SocketClient wc = (SocketClient) target;
                try {
                    // The socket is opened outside the lock and then published under it; if the
                    // state became DISCONNECTED meanwhile, the new socket is closed and the task
                    // returns, with finally still calling a().
                    Socket p = wc.d();
                    synchronized (wc) {
                        wc.b = p;
                        if (wc.a == SocketState.DISCONNECTED) {
                            try {
                                wc.b.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            wc.b = null;
                            return;
                        }
                    }
                    InputStream input = p.getInputStream();
                    DataInputStream stream = new DataInputStream(input);
                    OutputStream out = p.getOutputStream();
                    // The handshake request is written in full before any response byte is read.
                    out.write(wc.h.n());
                    // Response lines are gathered byte by byte in a 1000-byte buffer and end at CR
                    // LF (0x0D then 0x0A). A status line plus CR LF is trimmed and stored, and a
                    // bare CR LF ends the headers. End of stream, or 1000 bytes with no CR LF,
                    // throws.
                    byte[] buffer = new byte[1000];
                    int pos = 0;
                    ArrayList<String> stringLines = new ArrayList<>();
                    boolean endOfHeaders = false;
                    // read handshake response lines until the empty line ending the headers
                    while (!endOfHeaders) {
                        int b = stream.read();
                        if (b == -1) {
                            throw new WebSocketException("Connection closed before handshake was complete");
                        } else {
                            buffer[pos] = (byte) b;
                            if (buffer[pos] == 0x0A && buffer[pos - 1] == 0x0D) {
                                // The whole 1000-byte buffer is decoded, but the unused zero bytes
                                // become NUL characters that trim() strips along with the CR LF.
                                String line = new String(buffer, SocketClient.m);
                                if (line.trim().equals(""))
                                    endOfHeaders = true;
                                else
                                    stringLines.add(line.trim());
                                buffer = new byte[1000];
                                pos = 0;
                            } else {
                                pos++;
                                if (pos == 1000) {
                                    String line = new String(buffer, SocketClient.m);
                                    throw new WebSocketException("Unexpected long line in handshake: " + line);
                                }
                            }
                        }
                    }
                    // The first line is the status line and goes to HandshakeHelper.C; each other
                    // line splits at its first ": " into a lower-cased name and value, and a
                    // repeated name keeps its last value.
                    HandshakeHelper.C(stringLines.get(0));
                    stringLines.remove(0);
                    HashMap<String, String> headers = new HashMap<>();
                    for (String line : stringLines) {
                        String[] pair = line.split(": ", 2);
                        headers.put(pair[0].toLowerCase(Locale.US), pair[1].toLowerCase(Locale.US));
                    }
                    HandshakeHelper.B(headers);
                    // Only after the headers pass: the writer gets a channel over the output
                    // stream, the reader gets the input stream, the state becomes CONNECTED, the
                    // writer thread starts and the open callback is queued on the connection's
                    // executor, all before wc.f.c() runs on this thread.
                    SocketWriter w = wc.g;
                    w.f = Channels.newChannel(out);
                    wc.f.a = stream;
                    wc.a = SocketState.CONNECTED;
                    wc.g.g.start();
                    final ClientHolder clientHolder = wc.c;
                    ((WebSocketConnection) clientHolder.d).i.execute(
                            new OpenCallbackTask(clientHolder, 0));
                    wc.f.c();
                } catch (WebSocketException e) {
                    wc.c.y(e);
                } catch (Throwable e) {
                    wc.c.y(new WebSocketException("error while connecting: " + e.getMessage(), e));
                } finally {
                    wc.a();
                }
                break;
            case 10:
                SocketWriter w = (SocketWriter) target;
                try {
                    // take blocks until a message arrives; once c is set or the thread is
                    // interrupted, only the messages queued at that moment are written, since the
                    // size is read once.
                    while (!w.c && !Thread.interrupted()) {
                        ByteBuffer message = w.a.take();
                        w.f.write(message);
                    }
                    for (int i = 0, n = w.a.size(); i < n; i++) {
                        ByteBuffer message = w.a.take();
                        w.f.write(message);
                    }
                } catch (IOException e) {
                    // On a write failure the error goes to the client, a() runs only while
                    // CONNECTED, and b() runs either way; an interrupt ends the task without a
                    // report.
                    WebSocketException out = new WebSocketException("IO Exception", e);
                    SocketClient p = w.e;
                    p.c.y(out);
                    if (p.a == SocketState.CONNECTED)
                        p.a();
                    p.b();
                } catch (InterruptedException ignored) {
                }
                break;
            case 11:
                Worker worker = (Worker) target;
                try {
                    // Any Throwable from doWork, not only checked ones, goes to b.j in place of a
                    // result.
                    WorkResult result = worker.doWork();
                    worker.b.i(result);
                } catch (Throwable th) {
                    worker.b.j(th);
                }
                break;
            case 12:
                ((SignInConnectionHandler) target).f();
                break;
            case 13:
                // Here the target is the wrapper, and the handler sits in its payload; the
                // disconnect reason starts with the client's runtime class name.
                SignInConnectionHandler listener = (SignInConnectionHandler) ((MultiRoleListenerLib) target).payload;
                ApiClient client = listener.c;
                client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
                break;
            case 14:
                ((SignInCoordinator) target).h.c(new ConnectionOutcome(4));
                break;
            case 15:
                releaseWakeLockOnTimeout();
                break;
            case 16:
                zzie mCode = zzie.EXECUTE_ASYNC_TIMEOUT;
                PlayBillingClient billingClient = (PlayBillingClient) target;
                BillingStatus fail = PurchaseConstants.k;
                // The timeout is recorded on the client first, and then AcknowledgeListener gets
                // the same failure status.
                billingClient.D(3, fail, mCode);
                AcknowledgeListener.h(fail);
                break;
            case 17:
                CastRemoteDisplayLocalService service = (CastRemoteDisplayLocalService) target;
                service.a("onCreate after delay. The local service been started: " + service.b);
                // This runs after a delay and stops the service if it still has not been started
                // by then.
                if (!service.b) {
                    Object[] args = new Object[]{
                            service, "The local service has not been been started, stopping it"};
                    Log.e(
                            CastRemoteDisplayLocalService.e.tag,
                            CastRemoteDisplayLocalService.e.formatMessage("[Instance: %s] %s", args));
                    service.stopSelf();
                }
                break;
            case 18:
                forceStopIfHeld();
                break;
            case 19:
                SunSatelliteHelper holder = (SunSatelliteHelper) target;
                // Errors thrown by the listener are logged and go no further, so they never escape
                // run().
                try {
                    ((PlayBillingClient) holder.secondary).A.onBillingServiceDisconnected();
                } catch (Throwable callThrowable) {
                    zzc.zzo(
                            "BillingClient",
                            "Exception calling onBillingServiceDisconnected.",
                            callThrowable);
                }
                break;
            case 20:
                BillingTimeoutTask l = (BillingTimeoutTask) target;
                PlayBillingClient client_ = l.f;
                // n(0) runs before the timeout is recorded, and l.c then gets the same failure
                // status.
                client_.n(0);
                zzie mTimeout = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingStatus fail_ = PurchaseConstants.k;
                client_.m(l.e, fail_, mTimeout);
                l.c(fail_);
                break;
            case 21:
                UploadTrigger s = (UploadTrigger) target;
                ((FetchCallback) s.d).x();
                break;
            case 22:
                ControllerRefreshTask task = (ControllerRefreshTask) target;
                ControllerRefreshTask mediaManager = task;
                mediaManager.c.k(task.b);
                break;
            case 23:
                BackgroundTransition event = (BackgroundTransition) target;
                SunSatelliteHelper helper = event.d;
                ((SessionLifecycle) helper.secondary).e();
                SessionLifecycle context = (SessionLifecycle) helper.secondary;
                context.zzj().n.c("Application going to the background");
                // The background flag is set before the session timer step; the timer is reset and
                // restarted at event.c only when h.r() is false.
                context.b().s.a(true);
                context.e();
                context.e = true;
                if (!((AppContext) context.b).h.r()) {
                    long elapsed = event.c;
                    SessionTimer timer = context.g;
                    timer.c.a();
                    timer.a(elapsed, false, false);
                }
                // The "_ab" event, with origin "auto" and time event.b, is logged unless both
                // zzpm.zza() and flag C0 hold; in that case only the timestamp is written to the
                // log.
                if (!zzpm.zza() || !((AppContext) context.b).h.n(null, ExperimentFlags.C0)) {
                    context.f().n(event.b, "auto", "_ab", new Bundle());
                } else {
                    context.zzj().m.d("Application backgrounded at: timestamp_millis", event.b);
                }
                break;
            case 24:
                FetchCallback fc = (FetchCallback) target;
                FetchCallback appContext = fc;
                // Each component is built with the callback, initialised by j() and then stored,
                // in a fixed order; a difference between s and t is only logged and setup goes on,
                // with n set to true.
                appContext.zzl().e();
                appContext.l = new MultiCallback2Lib(appContext);
                LocalStore f = new LocalStore(appContext);
                f.j();
                appContext.d = f;
                UploadRegistry registry = appContext.J();
                NullChecks.m(appContext.b);
                registry.d = appContext.b;
                UploadStateStore g = new UploadStateStore(appContext);
                g.j();
                appContext.j = g;
                UploadScheduler i = new UploadScheduler(appContext);
                i.j();
                appContext.g = i;
                UploadTracker tracker = new UploadTracker(appContext);
                tracker.j();
                appContext.i = tracker;
                UploadDispatcher dispatcher = new UploadDispatcher(appContext);
                dispatcher.j();
                appContext.f = dispatcher;
                appContext.e = new UploadTrigger(appContext);
                if (appContext.s != appContext.t)
                    appContext.zzj().g.b(appContext.s, "Not all upload components initialized",
                            appContext.t);
                appContext.n = true;
                appContext.zzl().e();
                LocalStore store = appContext.d;
                FetchCallback.q(store);
                store.b0();
                // The stored time is set to the current wall clock only while it is still 0, so
                // the first run fixes it and later runs keep it.
                if (appContext.j.h.b() == 0)
                    appContext.j.h.c(System.currentTimeMillis());
                appContext.x();
                break;
            case 25:
                // Only Exceptions are caught and logged; Errors still propagate out of run().
                try {
                    ((SplitCompatCleaner) target).a.p();
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
                }
                break;
            case 26:
                AppContext instance = (AppContext) target;
                AppContext appContext_ = instance;
                DeepLinkValidator m = instance.m;
                AppContext.b(m);
                m.e();
                // Only when l0() returns 1 is a TriggerTask of type 3 started on a new thread;
                // otherwise the call just logs that the app is not eligible.
                if (m.l0() == 1L) {
                    TriggerService q = appContext_.q;
                    AppContext.c(q);
                    TriggerTask s_ = new TriggerTask(3);
                    s_.c = q;
                    Thread t = new Thread(s_);
                    t.start();
                } else {
                    AppLogger logger = appContext_.j;
                    AppContext.d(logger);
                    logger.j.c("registerTrigger called but app not eligible");
                }
                break;
            case 27:
                SplitInstallReceiverManager manager = (SplitInstallReceiverManager) target;
                // Callbacks held by the manager are flushed on whatever thread runs this task.
                manager.flushPendingCallbacks();
                break;
            case 28:
                // Type 28: every registered auth state listener is told of the change. With no
                // listeners registered this branch does nothing.
                FirebaseAuth listener_ = (FirebaseAuth) target;
                Iterator<?> parent = listener_.d.iterator();
                while (parent.hasNext()) {
                    ((FirebaseAuth.AuthStateListener) parent.next()).onAuthStateChanged(listener_);
                }
                break;
            default:
                break;
        }
    }
}
