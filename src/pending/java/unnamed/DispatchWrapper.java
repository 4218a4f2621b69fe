/*
 * Adapts one target object to many callback interfaces, so a single instance can be handed to ad
 * SDK listeners, window inset and result callbacks, or event-store transactions. Each interface
 * method casts target to the type it expects and forwards to a static helper or to a method on it;
 * a(session, handler), apply, a(boolean, Object, Object) and execute also switch on kind to choose
 * among target types. The creator must pair kind with a target of the matching type and pass the
 * wrapper only to the interface it was built for, since a mismatch fails at the cast.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.applovin.mediation.adapter.MaxAdapter;
import com.google.firebase.storage.StorageRegistrar;
import com.ironsource.adapters.unityads.UnityAdsAdapter;
import com.ironsource.adapters.yandex.YandexAdapter;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.talnotor.iss_free.activies.VideoPlayerActivity;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.yandex.mobile.ads.common.InitializationListener;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchWrapper implements ViewAttachListener, ResultMapper, ValueCallback4, IUnityAdsTokenListener, Computation, WindowInsetsListener2, InitializationListener,
        com.yandex.mobile.ads.impl.xl1.a, ValueMapper, com.applovin.impl.sdk.c.b, MaxAdapter.OnCompletionListener,
        ActivationBarrierCallback, com.yandex.mobile.ads.impl.ud0, com.ironsource.d0, com.yandex.mobile.ads.impl.dx0.a,
        com.yandex.mobile.ads.impl.ie2.b.a, com.applovin.impl.j4.b, com.yandex.mobile.ads.impl.sk.d,
        com.ironsource.mediationsdk.p.c, com.applovin.impl.k3.a, com.yandex.mobile.ads.impl.lq1.b,
        com.applovin.impl.e0.c, com.applovin.impl.q0.b {
    /**
     * Picks the branch in the switching methods; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Kept as Object and cast on every call; its real type depends on kind and on which interface
     * method is invoked.
     */
    public final Object target;

    public DispatchWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public long a(long j) {
        return ((com.yandex.mobile.ads.impl.pb0) this.target).a(j);
    }

    @Override
    public com.ironsource.a0 a(com.ironsource.b0 session, com.ironsource.h0 handler) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 17 and 24 select two particular target types; any other kind falls through to the
        // default type.
        switch (i) {
            case 17:
                return com.ironsource.gn.m((com.ironsource.gn) obj, session, handler);
            case 24:
                return com.ironsource.l6.m((com.ironsource.l6) obj, session, handler);
            default:
                return com.ironsource.pd.b((com.ironsource.pd) obj, session, handler);
        }
    }

    @Override
    public com.yandex.mobile.ads.impl.xl1 a(com.yandex.mobile.ads.impl.ei1 request) {
        return com.yandex.mobile.ads.impl.am1.a.b((com.yandex.mobile.ads.impl.t70) this.target, request);
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kinds 11 and 15 pass target and argument to static helpers; any other kind calls a
        // method on the target itself.
        switch (i) {
            case 11:
                return com.applovin.impl.sdk.ad.b.a((AdSource) obj2, (com.applovin.impl.y4) obj);
            case 15:
                return com.applovin.impl.e7.d1((com.applovin.impl.e7) obj2, (com.applovin.impl.y4) obj);
            default:
                return ((com.yandex.mobile.ads.impl.ec0) obj2).a((com.yandex.mobile.ads.impl.k52) obj);
        }
    }

    @Override
    public Object a(Object obj) {
        return com.applovin.impl.m3.b((Long) this.target, (Long) obj);
    }

    @Override
    public void a() {
        PendingTask task = (PendingTask) this.target;
        // Fails fast on a null target before the task runs.
        Preconditions3.checkParameterNotNull(task, "this$0");
        task.runTask();
    }

    @Override
    public void a(Display display) {
        com.yandex.mobile.ads.impl.ie2.a((com.yandex.mobile.ads.impl.ie2) this.target, display);
    }

    @Override
    public void a(View view) {
        com.applovin.impl.p1.g((com.applovin.impl.p1) this.target, view);
    }

    @Override
    public void a(com.applovin.impl.q0.a state) {
        com.applovin.impl.q0.b((com.applovin.impl.q0) this.target, state);
    }

    @Override
    public void a(com.applovin.impl.sdk.c.a state) {
        com.applovin.impl.sdk.d.b((com.applovin.impl.sdk.d) this.target, state);
    }

    @Override
    public void a(com.yandex.mobile.ads.impl.e51 event) {
        com.yandex.mobile.ads.impl.h71.c((com.yandex.mobile.ads.impl.h71) this.target, event);
    }

    @Override
    public void a(com.yandex.mobile.ads.impl.lq1 source, int i) {
        com.yandex.mobile.ads.impl.n30.a((com.yandex.mobile.ads.impl.n30) this.target, source, i);
    }

    @Override
    public void a(String str) {
        com.ironsource.ks.b((TimeoutHolder) this.target, str);
    }

    @Override
    public void a(boolean z, Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        // Kind 20 treats target as a Runnable; every other kind expects the other callback type.
        switch (i) {
            case 20:
                com.applovin.impl.j4.b((Runnable) obj3, z, obj, obj2);
                return;
            default:
                com.applovin.impl.j4.e((com.applovin.impl.j4.a) obj3, z, obj, obj2);
                return;
        }
    }

    @Override
    public void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String str) {
        com.applovin.impl.mediation.e.b((com.applovin.impl.j4) this.target, initializationStatus, str);
    }

    @Override
    public void onWaitFinished() {
        io.appmetrica.analytics.impl.e6.a((io.appmetrica.analytics.impl.e6) this.target);
    }

    @Override
    public void onInitializationCompleted() {
        YandexAdapter.a((YandexAdapter) this.target);
    }

    @Override
    public void onUnityAdsTokenReady(String str) {
        UnityAdsAdapter.a((BiddingDataCallback) this.target, str);
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        int noFlags = VideoPlayerActivity.NO_FLAGS;
        Object obj = this.target;
        InsetsImpl impl = insets.impl;
        EdgeInsets f = impl.getInsets(7);
        EdgeInsets f2 = impl.getInsets(8);
        int i = f.bottom;
        int i2 = f2.bottom;
        // The bottom margin uses the larger bottom of the two inset sets: bottoms of 48 and 300
        // give the base bottom plus 300.
        int max = Math.max(i, i2);
        // Views whose layout params carry no margins are left unchanged, and the insets are still
        // returned.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // target holds base margins as left, top, right, bottom; index 1 is never read, so the
            // top margin keeps its current value.
            int[] margins = (int[]) obj;
            // Adding to the stored base rather than the current margin keeps repeated inset passes
            // from accumulating; left and right use only the first inset set.
            marginLayoutParams.leftMargin = margins[0] + f.left;
            marginLayoutParams.rightMargin = margins[2] + f.right;
            marginLayoutParams.bottomMargin = margins[3] + max;
            view.setLayoutParams(marginLayoutParams);
        }
        // Returned as received, not consumed.
        return insets;
    }

    @Override
    public void onValue(Object obj) {
        ResultPayload result = (ResultPayload) obj;
        StoryUser storyUser = (StoryUser) this.target;
        storyUser.getClass();
        // -1 is Activity.RESULT_OK; a short toast appears only for an OK result with data while
        // storyUser still has a context.
        if (result.resultCode == -1 && result.data != null && storyUser.getContext() != null) {
            Toast.makeText(storyUser.getContext(), "Story upload ser\u00e1 implementado", 0).show();
        }
    }

    @Override
    public Object upload(ColorQuantizer colorQuantizer) {
        return StorageRegistrar.a((StorageRegistrar) this.target, colorQuantizer);
    }

    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 4: {
                // Kind 4 reads every dropped-event row inside one transaction; RowCallback with
                // code 12 fills map and the freshly reset builder as rows arrive, and whatever
                // readCursor yields is returned.
                EventDatabase store = (EventDatabase) ((MetricsStore) obj);
                store.getClass();
                int defaultValue = EventInternal.defaultValue;
                MetricsBuilder builder = new MetricsBuilder();
                builder.header = null;
                builder.entries = new ArrayList<>();
                builder.summary = null;
                builder.label = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                EventInternal eventInternal;
                try {
                    eventInternal = (EventInternal) EventDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new RowCallback(store, map, builder, 12));
                    // Reached only if the read did not throw; endTransaction in the finally then
                    // commits, or rolls back after a failure.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return eventInternal;
            }
            case 5: {
                EventDatabase store = (EventDatabase) ((CleanableStore) obj);
                // Example: a clock at 100000 and maxEventAgeMs 30000 give cutoff 70000, so events
                // stamped before 70000 are dropped.
                long cutoff = store.clock.getTime() - store.config.maxEventAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // Counting per transport before the delete, inside the same transaction, makes
                    // the recorded drops match the rows that are removed.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // Closed in its own finally so the cursor is released even if recording a
                        // drop throws.
                        cursor.close();
                    }
                    // Reuses strArr so count and delete apply the same cutoff; the number of
                    // deleted rows becomes the result.
                    deleted = database.delete("events", "timestamp_ms < ?", strArr);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 6: {
                EventDatabase store = (EventDatabase) ((StoreHolder) obj).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time in one transaction
                    // keeps them from getting out of step if either statement fails.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                RescheduleTask task = (RescheduleTask) obj;
                // Every key the query returns is rescheduled with the same arguments 1 and false;
                // an empty result schedules nothing.
                for (TransportKey key : (Iterable<TransportKey>) ((EventDatabase) task.store).query(new StoreQuery(26))) {
                    task.scheduler.schedule(key, 1, false);
                }
                return null;
            }
        }
    }
}
