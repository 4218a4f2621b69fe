/*
 * Routes callbacks from several libraries through one object whose integer kind picks the branch,
 * with owner, argument and extra cast to whatever that branch needs. The ad-mediation, ad-network
 * and analytics branches pass the stored objects and the callback value straight to static
 * helpers. The messaging branch saves a fetched token, and the functions branch builds and
 * enqueues an authenticated POST. The remote-config branches either open a stream connection or
 * activate a fetch, and the event-store branches write, read and summarize events in SQLite.
 * execute() shows the order the store path needs: it runs a kind 10 instance inside a store
 * transaction and schedules delivery only after that insert returns.
 */
package unnamed;

import com.google.firebase.storage.FirebaseStorage;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.monetization.ads.mediation.nativeads.MediatedNativeAd;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;
import com.talnotor.iss_free.entity.ChatUserValue;
import de.hdodenhof.circleimageview.CircleImageView;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One callback object that implements several unrelated listener interfaces. kind picks the branch
 * in each method, and owner, argument and extra are cast to whatever that branch expects. A kind
 * paired with the wrong interface or field types fails with a ClassCastException.
 */
/** Holds the DispatchingTask kinds that only bundled library code starts (or that nothing in the tree starts); stays out of the build. */
public final class DispatchingTaskLib implements com.applovin.impl.j4.a, com.yandex.mobile.ads.impl.ix0.a, Continuation, StringResultListener, GuardedSection, SuccessContinuation, com.applovin.impl.k2.a, FunctionWithThrowable, com.yandex.mobile.ads.impl.bz0.a {
    /**
     * Picks the branch inside whichever interface method is called. The same value means different
     * things in different methods: 3 is a case in then(Object), while 1 and 4 are cases in
     * then(Task), and 10 to 12 are cases in apply.
     */
    public final int kind;
    /**
     * The object the branch works on, such as the store, client or service. It is cast without any
     * check, so a wrong type only shows up as a ClassCastException when the callback fires, not
     * when the instance is built.
     */
    public final Object owner;
    /**
     * The first input for the branch. For kind 10 of apply it is the EventRecord to store, for
     * kind 11 the list that read events are added to, and for kind 12 the map of drops grouped by
     * source.
     */
    public final Object argument;
    /**
     * The second input for the branch. For kinds 10 and 11 it is the TransportContext, and for
     * kind 12 it is the builder that collects the drop metrics.
     */
    public final Object extra;

    /**
     * kind must match the interface method that will be invoked. In methods that have a default
     * branch, any unlisted kind falls through to it.
     */
    public DispatchingTaskLib(Object owner, Object argument, Object extra, int kind) {
        // The fields are final, so one instance keeps the same branch and inputs for every call it
        // receives.
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Passes the listener and the response on, together with the three stored objects, to one of
     * two static helpers. This method adds no null checks and returns nothing of its own.
     */
    @Override
    public void a(com.applovin.impl.d2 adLoadListener, com.applovin.impl.j2 adResponse) {
        // Only kind 15 takes the first path. Every other kind is treated as the second shape, with
        // argument cast to a List.
        switch (this.kind) {
            case 15:
                com.applovin.impl.l.c((com.applovin.impl.l) this.owner, (com.applovin.impl.sdk.j) this.argument,
                        (com.applovin.impl.j) this.extra, adLoadListener, adResponse);
                return;
            default:
                com.applovin.impl.m.a((com.applovin.impl.m) this.owner, (List) this.argument,
                        (com.applovin.impl.sdk.j) this.extra, adLoadListener, adResponse);
                return;
        }
    }

    @Override
    public void a(com.yandex.mobile.ads.impl.y7 yandexAds) {
        // Ignores kind. Every call through this interface passes owner, argument and extra, plus
        // the received object, to h71.b.
        com.yandex.mobile.ads.impl.h71.b((MediatedNativeAd) this.owner, (com.yandex.mobile.ads.impl.h71) this.argument,
                (com.yandex.mobile.ads.impl.v51) this.extra, yandexAds);
    }

    @Override
    public void a(Object newVal) {
        // Kind 8 expects argument to be a mediation.g and extra a j4. Any other kind expects a u2
        // and an a_2. newVal must be a String in both cases.
        switch (this.kind) {
            case 8:
                {
                    com.applovin.impl.j4 source = (com.applovin.impl.j4) this.extra;
                    // The received value is passed on unchanged as the last argument. Only the
                    // receiver and the types of the stored objects differ between the two
                    // branches.
                    MediationServiceImpl.e((MediationServiceImpl) this.owner, (com.applovin.impl.mediation.g) this.argument,
                            source, (String) newVal);
                    return;
                }
            default:
                MediationServiceImpl.d((MediationServiceImpl) this.owner, (com.applovin.impl.u2) this.argument,
                        (com.applovin.impl.mediation.ads.a.a_2) this.extra, (String) newVal);
                return;
        }
    }

    @Override
    public void a(JSONObject result) {
        // Ignores kind. This method neither counts down the latch nor touches the list itself; it
        // passes both on unchanged together with the JSON result.
        com.yandex.mobile.ads.impl.zc1.b((com.yandex.mobile.ads.impl.zc1) this.owner, (CountDownLatch) this.argument,
                (ArrayList) this.extra, result);
    }

    /**
     * Writes one event to the store inside a transaction (the kind 10 branch of apply) and then
     * asks the scheduler to run for its transport context.
     */
    @Override
    public Object execute() {
        // owner holds both the event store and the scheduler, so one instance can write the event
        // and then schedule delivery in that order.
        TaskHolder holder = (TaskHolder) this.owner;
        SQLiteEventStore store = (SQLiteEventStore) holder.eventStore;
        // The getClass() calls here and in the branches below only force a NullPointerException on
        // a null reference. Their results are thrown away.
        store.getClass();
        TransportContext transportContext = (TransportContext) this.argument;
        // The order flips in the nested instance: kind 10 expects the event as argument and the
        // context as extra, which matches the casts in apply.
        EventRecord event = (EventRecord) this.extra;
        if (Log.isLoggable(LogUtil.tagFor("SQLiteEventStore"), 3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Storing event with priority=");
            sb.append(transportContext.priority);
        }
        ((Long) store.inTransaction(new DispatchingTaskLib(store, event, transportContext, 10))).getClass();
        // The Long returned by the insert is -1 when storage is full. It is not checked, so
        // scheduling happens even when the event was dropped.
        holder.scheduler.schedule(transportContext, 1, false);
        // The result is always null, so a normal return only means that the insert and the
        // schedule call both ran without throwing.
        return null;
    }

    /**
     * Kind 3 combines three results into a CallContext. Any other kind persists a freshly fetched
     * messaging token and passes it on.
     */
    @Override
    public Task then(Object obj) {
        switch (this.kind) {
            case 3:
                // The incoming value is a Void that only marks completion. The data comes from the
                // two tasks held in argument and extra and from the messaging client.
                Void ignored = (Void) obj;
                PurchaseClientHolder holder = (PurchaseClientHolder) this.owner;
                holder.getClass();
                // getResult on argument and extra assumes both tasks completed successfully. A
                // failed or unfinished task makes this throw instead of producing a failed Task.
                // fetchToken runs synchronously here.
                return Tasks.forResult(new CallContext(
                        (String) ((Task) this.argument).getResult(),
                        ((Registration) (TokenProvider) holder.secondaryTask.get()).messagingClient.fetchToken(),
                        (String) ((Task) this.extra).getResult()));
            default:
                // In this branch owner is the messaging instance, argument the token scope and
                // extra the previously cached record, which may be null. obj is the token that was
                // just fetched.
                FirebaseMessaging msg = (FirebaseMessaging) this.owner;
                String scope = (String) this.argument;
                TokenRecord cachedToken = (TokenRecord) this.extra;
                String token = (String) obj;
                CallbackAdapter2 tokenStore = FirebaseMessaging.d(msg.c);
                ApiKeyFormatter app = msg.a;
                // This runs before the key is built and before anything is written, so a failing
                // check persists nothing and sends no notification.
                app.checkNotDeleted();
                // The default app uses no prefix, so its key is "|T|scope|*". Any other app puts
                // its persistence key in front.
                String keyPrefix = "[DEFAULT]".equals(app.name) ? "" : msg.a.getPersistenceKey();
                // The value read here is stored next to the token and the timestamp in the encoded
                // record.
                String metadataValue = msg.k.a();
                // Holding the store's lock serializes token writes. commit() writes synchronously
                // before the lock is released.
                synchronized (tokenStore) {
                    // The timestamp is taken inside the lock, so it records when the token was
                    // written, not when it was fetched.
                    String encoded = TokenRecord.encode(System.currentTimeMillis(), token, metadataValue);
                    // If encoding yields null, nothing is persisted, but the token is still
                    // returned below.
                    if (encoded != null) {
                        SharedPreferences.Editor editor = ((SharedPreferences) tokenStore.preferences).edit();
                        editor.putString(keyPrefix + "|T|" + scope + "|*", encoded);
                        editor.commit();
                    }
                }
                // Notifies only when there was no cached token or the token changed. Re-fetching
                // the same token causes no notification.
                if (cachedToken == null || !token.equals(cachedToken.token)) {
                    msg.f(token);
                }
                // The fresh token is returned whether or not a listener was notified.
                return Tasks.forResult(token);
        }
    }

    /**
     * Kind 0 deletes a gallery thumbnail, kind 1 opens the config-update stream connection, and
     * kind 4 calls the translateChatMessage function. Any other kind activates fetched remote
     * config.
     */
    @Override
    public Object then(Task task) {
        // Only kinds 1 and 4 have their own cases. Every other kind, 0 included, runs the
        // remote-config activation in the default branch.
        switch (this.kind) {
            case 1:
                {
                    // For kind 1 the incoming task is ignored. The result depends only on the
                    // auth-token task held in argument and the installation-ID task held in extra.
                    RealtimeConfigClient configClient = (RealtimeConfigClient) this.owner;
                    configClient.getClass();
                    Task tokenTask = (Task) this.argument;
                    // The auth token is checked before the installation ID, so when both fail, the
                    // token failure is the one reported.
                    if (!tokenTask.isSuccessful()) {
                        return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                    }
                    Task idTask = (Task) this.extra;
                    if (idTask.isSuccessful()) {
                        try {
                            URL url = null;
                            try {
                                url = new URL(configClient.buildUrl(configClient.namespace));
                            } catch (MalformedURLException e2) {
                                Log.e("FirebaseRemoteConfig", "URL is malformed");
                            }
                            // openConnection only creates the connection object. The headers are
                            // set on it before it is handed back inside the Task.
                            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                            // The installation ID comes from the result of extra, and the token
                            // string comes from the InstallationToken result of argument.
                            configClient.setRequestHeaders(httpURLConnection, (String) idTask.getResult(), ((InstallationToken) tokenTask.getResult()).token);
                            return Tasks.forResult(httpURLConnection);
                        } catch (IOException e3) {
                            // An IOException while opening becomes a failed Task with a client
                            // exception, not an exception thrown out of then.
                            return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e3));
                        }
                    }
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", idTask.getException()));
                }
            case 4:
                {
                    FunctionsClient functionsClient = (FunctionsClient) this.owner;
                    // Failures from the context task are passed through unchanged.
                    if (!task.isSuccessful()) {
                        return Tasks.forException(task.getException());
                    }
                    // The CallContext supplies the three optional credential tokens used for the
                    // headers below.
                    CallContext authContext = (CallContext) task.getResult();
                    String projectId = functionsClient.projectId;
                    String endpoint = String.format("https://%1$s-%2$s.cloudfunctions.net/%3$s", functionsClient.region, projectId, "translateChatMessage");
                    String customOrigin = functionsClient.customOrigin;
                    // A custom origin replaces the whole region/project URL, so only
                    // "/translateChatMessage" is appended to it.
                    if (customOrigin != null) {
                        endpoint = customOrigin.concat("/translateChatMessage");
                    }
                    try {
                        URL url = new URL(endpoint);
                        // argument is the input map for the call, and extra carries the time unit
                        // used for the timeouts set further down.
                        HashMap data = (HashMap) this.argument;
                        CallOptions timeoutsOverride = (CallOptions) this.extra;
                        HashMap map = new HashMap();
                        functionsClient.serializer.getClass();
                        // The converted input is placed under a top-level "data" key, which is the
                        // only key in the request body.
                        map.put("data", IssDataUtil.javaToJsonValue(data));
                        JSONObject jsonObject = new JSONObject(map);
                        Pattern pattern = MediaTypeParser.PATTERN;
                        // The body is the text of the JSON object, tagged with the
                        // application/json media type.
                        RequestPayload body = RequestPayloads.create(AppIntents.parseMediaTypeOrNull("application/json"), jsonObject.toString());
                        ColorQuantizer requestBuilder = new ColorQuantizer(18);
                        String urlStr = url.toString();
                        Preconditions3.checkExpressionNotNull(urlStr, "url.toString()");
                        LikeWriteListener urlBuilder = new LikeWriteListener();
                        // The URL string is parsed again into the HTTP client's own URL type
                        // before it is set on the request.
                        urlBuilder.parse(null, urlStr);
                        requestBuilder.url = urlBuilder.build();
                        requestBuilder.method("POST", body);
                        // Each credential header is sent only when that token is non-null. Missing
                        // tokens are simply omitted.
                        if (authContext.authToken != null) {
                            requestBuilder.header("Authorization", "Bearer " + authContext.authToken);
                        }
                        String instanceIdToken = authContext.instanceIdToken;
                        if (instanceIdToken != null) {
                            requestBuilder.header("Firebase-Instance-ID-Token", instanceIdToken);
                        }
                        String appCheckToken = authContext.appCheckToken;
                        if (appCheckToken != null) {
                            requestBuilder.header("X-Firebase-AppCheck", appCheckToken);
                        }
                        HttpClientBuilder clientBuilder = functionsClient.clientFactory.newBuilder();
                        TimeUnit timeUnit = timeoutsOverride.timeUnit;
                        Preconditions3.checkParameterNotNull(timeUnit, "unit");
                        // Both the call timeout and the read timeout are 70 in the unit carried by
                        // extra. A null unit fails the parameter check above.
                        clientBuilder.callTimeoutMillis = TimeoutChecks.checkDuration(70L, timeUnit);
                        clientBuilder.readTimeout(70L, timeUnit);
                        // A new client is built from the builder for each call, so the timeouts
                        // above apply only to this request.
                        HttpCall httpCall = new HttpClient(clientBuilder).newCall(requestBuilder.build());
                        // The returned Task completes only when the enqueued call's callback sets
                        // the result on this source.
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        httpCall.enqueue(new com.google.firebase.functions.a(functionsClient, taskCompletionSource));
                        return taskCompletionSource.getTask();
                    } catch (MalformedURLException e4) {
                        // A malformed endpoint, such as a bad custom origin, is thrown as an
                        // IllegalStateException. This differs from the other failures here, which
                        // come back as failed Tasks.
                        throw new IllegalStateException(e4);
                    }
                }
            default:
                {
                    // The incoming task is ignored. argument holds the fetched-config task and
                    // extra holds the active-config task.
                    RemoteConfig remoteConfig = (RemoteConfig) this.owner;
                    remoteConfig.getClass();
                    Task fetchedTask = (Task) this.argument;
                    // A failed fetch or a null fetched config resolves to false without touching
                    // the active config.
                    if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                        ConfigSnapshot fetched = (ConfigSnapshot) fetchedTask.getResult();
                        Task activeTask = (Task) this.extra;
                        // If the active-config task failed, the fetch-time comparison is skipped
                        // and the fetched config is activated anyway.
                        if (activeTask.isSuccessful()) {
                            ConfigSnapshot active = (ConfigSnapshot) activeTask.getResult();
                            // The same fetch time means this fetch is already active. Returning
                            // false here avoids writing it again.
                            if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                                return Tasks.forResult(Boolean.FALSE);
                            }
                        }
                        // Activation writes the fetched snapshot first. The continuation then runs
                        // on the config executor.
                        return remoteConfig.activatedConfigs.put(fetched).continueWith(remoteConfig.executor, new ActivationContinuation(remoteConfig));
                    }
                    return Tasks.forResult(Boolean.FALSE);
                }
        }
    }

    /**
     * Kinds 10 to 12 are SQLite event store callbacks. Any other kind delegates an ActivityManager
     * to the screenshot code.
     */
    @Override
    public Object apply(Object param) {
        switch (this.kind) {
            case 10:
                {
                    SQLiteDatabase database = (SQLiteDatabase) param;
                    SQLiteEventStore store = (SQLiteEventStore) this.owner;
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                    // Database size is page count times page size. For example, 1000 pages of 4096
                    // bytes is 4,096,000 bytes.
                    long size = pageCount * pageSize;
                    EventStoreConfig config = store.config;
                    EventRecord event = (EventRecord) this.argument;
                    // At or above the limit, the event is counted as a CACHE_FULL drop and -1 is
                    // returned with no rows written.
                    if (size >= config.maxStorageSize) {
                        store.recordLogEventDropped(1L, DropReason.CACHE_FULL, event.transportName);
                        return -1L;
                    }
                    TransportContext transportContext = (TransportContext) this.extra;
                    // An existing transport context row is reused. Only an unseen context gets a
                    // new row, starting with next_request_ms 0.
                    Long existingContextId = SQLiteEventStore.getTransportContextId(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId.longValue();
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.backendName);
                        // Priority is stored as its numeric code from PriorityCodes, not as the
                        // enum name.
                        contextValues.put("priority", Integer.valueOf(PriorityCodes.toCode(transportContext.priority)));
                        contextValues.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transportContext.extras;
                        // Extras are stored Base64-encoded with default flags, and the column is
                        // left unset when extras are null.
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        // The row id returned by insert becomes the context_id of the event row
                        // written below.
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    EventPayload payload = event.payload;
                    byte[] bytes = payload.bytes;
                    int maxBlobSize = config.maxBlobSize;
                    // A payload exactly maxBlobSize long still counts as inline. Only longer ones
                    // are split.
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", Long.valueOf(contextId));
                    contentValues.put("transport_name", event.transportName);
                    contentValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
                    contentValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                    contentValues.put("payload_encoding", payload.encoding.name);
                    contentValues.put("code", event.code);
                    // Every new event starts with zero attempts.
                    contentValues.put("num_attempts", 0);
                    contentValues.put("inline", Boolean.valueOf(inline));
                    // Non-inline events keep an empty payload column, and their bytes live only in
                    // event_payloads.
                    contentValues.put("payload", inline ? bytes : new byte[0]);

                    // The new event id links the chunk rows and metadata rows written after it.
                    long eventId = database.insert("events", null, contentValues);
                    if (!inline) {
                        // Payloads above the blob limit are stored as ordered chunks
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        // Chunk sequence numbers start at 1. For example, 250 bytes with a limit
                        // of 100 gives chunks 1 to 3 covering bytes 0–99, 100–199 and 200–249.
                        for (int i = 1; i <= chunkCount; i++) {
                            byte[] chunk = Arrays.copyOfRange(
                                    bytes,
                                    (i - 1) * maxBlobSize,
                                    Math.min(i * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(i));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // One event_metadata row is written per metadata entry, and all of them share
                    // the new event id.
                    Iterator it = Collections.unmodifiableMap(event.metadata).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The id is returned boxed as a Long, which is the type execute casts the
                    // transaction result to.
                    return Long.valueOf(eventId);
                }
            case 11:
                {
                    // Cursor columns: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4 encoding, 5
                    // inline payload, 6 code, 7 inline flag. Every event read is tagged with the
                    // transport context held in extra.
                    Cursor cursor = (Cursor) param;
                    SQLiteEventStore store = (SQLiteEventStore) this.owner;
                    store.getClass();
                    // Each cursor row gives one PersistedEvent, and these are added to the list in
                    // argument in cursor order.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        boolean inline = cursor.getInt(7) != 0;
                        ActivityFragmentHolder builder = new ActivityFragmentHolder();
                        // Metadata starts empty, and this branch never reads event_metadata, so
                        // the events come back without metadata.
                        builder.metadata = new HashMap();
                        String transportName = cursor.getString(1);
                        // A null transport name aborts the whole read rather than skipping the
                        // row.
                        if (transportName == null) {
                            throw new NullPointerException("Null transportName");
                        }
                        builder.transportName = transportName;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding column falls back to the store's default encoding.
                            PayloadEncoding encoding = encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                            byte[] blob = cursor.getBlob(5);
                            builder.payload = new EventPayload(encoding, blob);
                        } else {
                            String encodingName = cursor.getString(4);
                            // Uses the same fallback to the default encoding as the inline path.
                            PayloadEncoding encoding = encodingName == null ? SQLiteEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);

                            // Chunks are read back in sequence_num order, which reverses the split
                            // done when the event was stored.
                            Cursor chunkCursor = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");

                            try {
                                ArrayList chunks = new ArrayList();
                                int length = 0;
                                while (chunkCursor.moveToNext()) {
                                    byte[] blob = chunkCursor.getBlob(0);
                                    chunks.add(blob);
                                    length += blob.length;
                                }
                                // The buffer is sized from the summed chunk lengths. With no chunk
                                // rows, the payload is empty.
                                byte[] payloadBytes = new byte[length];
                                int position = 0;
                                for (int i = 0; i < chunks.size(); i++) {
                                    byte[] chunk = (byte[]) chunks.get(i);
                                    System.arraycopy(chunk, 0, payloadBytes, position, chunk.length);
                                    position += chunk.length;
                                }
                                builder.payload = new EventPayload(encoding, payloadBytes);
                            } finally {
                                // The chunk cursor is closed even if reading or copying throws.
                                // The outer cursor is not closed here.
                                chunkCursor.close();
                            }
                        }
                        // A null code column leaves the builder's code unset.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6);
                        }
                        EventRecord record = builder.build();
                        TransportContext transportContext = (TransportContext) this.extra;
                        // Pairs the row id with the rebuilt record and with the context from
                        // extra, so every event read in one call shares that context.
                        PersistedEvent persistedEvent = new PersistedEvent(eventId, transportContext, record);
                        ((ArrayList) this.argument).add(persistedEvent);
                    }
                    return null;
                }
            case 12:
                {
                    Cursor cursor = (Cursor) param;
                    SQLiteEventStore store = (SQLiteEventStore) this.owner;
                    store.getClass();
                    // argument is the map being filled. Entries already in it are kept, and new
                    // rows are added to their lists.
                    HashMap droppedBySource = (HashMap) this.argument;
                    // Each row holds source, reason code and count. Rows are grouped by source,
                    // and each group keeps cursor order.
                    while (cursor.moveToNext()) {
                        String source = cursor.getString(0);
                        int reasonCode = cursor.getInt(1);
                        DropReason dropReason = DropReason.REASON_UNKNOWN;
                        // A code matching none of the known reasons is logged and treated as
                        // REASON_UNKNOWN.
                        if (reasonCode != dropReason.getNumber()) {
                            dropReason = DropReason.MESSAGE_TOO_OLD;
                            if (reasonCode != dropReason.getNumber()) {
                                dropReason = DropReason.CACHE_FULL;
                                if (reasonCode != dropReason.getNumber()) {
                                    dropReason = DropReason.PAYLOAD_TOO_BIG;
                                    if (reasonCode != dropReason.getNumber()) {
                                        dropReason = DropReason.MAX_RETRIES_REACHED;
                                        if (reasonCode != dropReason.getNumber()) {
                                            dropReason = DropReason.INVALID_PAYLOD;
                                            if (reasonCode != dropReason.getNumber()) {
                                                dropReason = DropReason.SERVER_ERROR;
                                                if (reasonCode != dropReason.getNumber()) {
                                                    LogUtil.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                                                    dropReason = DropReason.REASON_UNKNOWN;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        TimedReason timedReason = new TimedReason(cursor.getLong(2), dropReason);
                        if (!droppedBySource.containsKey(source)) {
                            droppedBySource.put(source, new ArrayList());
                        }
                        ((List) droppedBySource.get(source)).add(timedReason);
                    }
                    // extra is a builder whose fields are filled one by one below and then read
                    // back into the returned ItemGroup.
                    CallDispatcher metricsBuilder = (CallDispatcher) this.extra;
                    Iterator iterator = droppedBySource.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        int defaultSize = SourceDropStats.DEFAULT_SIZE;
                        new ArrayList();
                        String key = (String) entry.getKey();
                        // unmodifiableList returns a read-only view of the list in the map, not a
                        // copy.
                        List reasons = Collections.unmodifiableList((List) entry.getValue());
                        SourceDropStats logEventDropped = new SourceDropStats(key, reasons);
                        ((ArrayList) metricsBuilder.readyAsyncCalls).add(logEventDropped);
                    }
                    long now = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    database.beginTransaction();
                    TimeRange metrics;
                    try {
                        // The metrics window runs from the stored last upload time up to the clock
                        // reading taken just before this query.
                        Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                        try {
                            stateCursor.moveToNext();
                            metrics = new TimeRange(stateCursor.getLong(0), now);
                            stateCursor.close();
                            // The transaction is marked successful only after the read, so
                            // endTransaction commits it. An exception skips this line, and the
                            // transaction is rolled back.
                            database.setTransactionSuccessful();
                        } catch (Throwable th) {
                            stateCursor.close();
                            throw th;
                        }
                    } finally {
                        database.endTransaction();
                    }
                    metricsBuilder.executorService = metrics;
                    // Used bytes are computed the same way as in kind 10: page count times page
                    // size.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                    long usedBytes = pageCount * pageSize;
                    // The limit reported here is EventStoreConfig.DEFAULT, not the store's own
                    // config that kind 10 uses for the cache-full check.
                    long maxStorageSize = EventStoreConfig.DEFAULT.maxStorageSize;
                    StorageUsage storageStats = new StorageUsage(usedBytes, maxStorageSize);
                    metricsBuilder.runningAsyncCalls = new StorageSummary(storageStats);
                    metricsBuilder.runningSyncCalls = (String) store.packageName.get();
                    // The ItemGroup takes its four values in this order: time window, drops per
                    // source, storage usage and package name.
                    ItemGroup itemGroup = new ItemGroup(
                            (TimeRange) metricsBuilder.executorService,
                            Collections.unmodifiableList((ArrayList) metricsBuilder.readyAsyncCalls),
                            (StorageSummary) metricsBuilder.runningAsyncCalls,
                            (String) metricsBuilder.runningSyncCalls
                    );
                    return itemGroup;
                }
            // The ActivityManager parameter is forwarded together with the three stored objects.
            default:
                {
                    // Every kind other than 10, 11 and 12 reaches this branch, so in that case
                    // owner, argument and extra must have these screenshot types.
                    io.appmetrica.analytics.screenshot.impl.m activityScrapper = (io.appmetrica.analytics.screenshot.impl.m) this.extra;
                    ActivityManager manager = (ActivityManager) param;
                    return io.appmetrica.analytics.screenshot.impl.a0.a(
                            (io.appmetrica.analytics.screenshot.impl.d0) this.owner,
                            (io.appmetrica.analytics.screenshot.impl.a0) this.argument,
                            activityScrapper,
                            manager
                    );
                }
        }
    }
}
