/*
 * Bundles many unrelated callback roles into one class: the int kind picks the role, and the
 * untyped payload holds the state that role works on. Constructors fix kind and payload. Each
 * method then casts payload to the type its own role expects, so calling a method meant for
 * another role fails with ClassCastException or NullPointerException. The roles are Realtime
 * Database value listening for device accounts or chat violations, finishing an interstitial
 * activity when its ad closes, and launching an image picker. They also cover turning a Remote
 * Config rollouts snapshot into a RolloutsEvent, prefixed PlayCore logging, building a
 * ComponentHolder from a Context, checking a billing product list and testing drawer views.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.protobuf.Internal;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.InterstitialActivity;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.DeviceAccountsListValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Holds the roles of MultiRoleListener that only bundled library code starts (or that nothing in the tree starts).
public final class MultiRoleListenerLib implements ValueEventListener, TimedEventSource, ViewPredicate, AdCloseCallback, RangeProvider, UploadChoiceListener, ImagePickerListener {
    /**
     * Shared by every instance built with the int constructor, as the fallback when the
     * descriptor-based factory cannot be loaded reflectively.
     */
    public static final DefaultInfoFactory defaultFactory = new DefaultInfoFactory(1);
    /**
     * Final, so an instance keeps one role for its lifetime; onDatabaseError and onDataChange
     * branch on it as 0 versus everything else, and the dedicated constructors fix 8, 10 and 20.
     */
    public final int kind;
    /**
     * Its real type depends on the constructor and kind: a WeakReference for kind 8, a prefix
     * String for kind 20, a HashMap for kind 10, a composite factory for other int-constructed
     * kinds. It is not final because setProducts replaces it.
     */
    public Object payload;

    /**
     * Nothing checks that obj matches the role kind selects; a mismatch only shows up later as a
     * failed cast in the method that reads payload.
     */
    public MultiRoleListenerLib(Object obj, int n) {
        this.kind = n;
        this.payload = obj;
    }


    /**
     * kind 8 holds the activity through a WeakReference, so this listener does not keep it alive;
     * onAdClosed acts only if it is still reachable.
     */
    public MultiRoleListenerLib(InterstitialActivity interstitialActivity) {
        this.kind = 8;
        this.payload = new WeakReference<>(interstitialActivity);
    }


    /**
     * kind 20 stores a prefix of the form "UID: [n]  PID: [n] " followed by str, which logInfo
     * later passes as the tag.
     */
    public MultiRoleListenerLib(String str) {
        this.kind = 20;
        // For example, with uid 10123, pid 456 and str "x", the stored prefix reads "UID: [10123]
        // PID: [456] x".
        this.payload = AppUtils.joinWithNumbers("UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid(), "] ").concat(str);
    }


    /**
     * payload stays null with this constructor.
     */
    public MultiRoleListenerLib(int n, boolean bl) {
        // The boolean is ignored; only kind is stored.
        this.kind = n;
    }


    /**
     * kind 10 gets an empty HashMap; every other kind gets a composite message info factory.
     */
    public MultiRoleListenerLib(int n) {
        this.kind = n;
        if (n != 10) {
            // Prefer the descriptor-based factory when it is on the classpath
            InfoFactory descriptorFactory;
            // Any failure in the reflective lookup, such as a missing class or method, falls back
            // to defaultFactory, so this constructor never throws from here.
            try {
                // getInstance is static and takes no arguments, so invoke gets a null receiver and
                // an empty argument array.
                descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception exception) {
                descriptorFactory = defaultFactory;
            }
            InfoFactory[] infoFactoryArray = {DefaultInfoFactory.GENERATED, descriptorFactory};
            CompositeFactory compositeFactory = new CompositeFactory();
            compositeFactory.factories = infoFactoryArray;
            // checkNotNull returns its argument, and the factory was just created here, so payload
            // always ends up holding this composite factory.
            this.payload = Internal.checkNotNull(compositeFactory, "messageInfoFactory");
        } else {
            this.payload = new HashMap<>();
        }
    }


    /**
     * Only formats when params are given, so a message with a literal '%' and no params passes
     * through untouched. Locale.US keeps digits and separators the same on every device. On a bad
     * pattern the raw text is logged and the params are appended, joined by ", " inside " [" and
     * "]". The result is tag, then " : ", then the message.
     */
    public static String formatMessage(String tag, String fmt, Object... params) {
        if (params.length > 0) {
            try {
                fmt = String.format(Locale.US, fmt, params);
            } catch (IllegalFormatException illegalFormatException) {
                Log.e("PlayCore", "Unable to format ".concat(fmt), illegalFormatException);
                fmt = AppUtils.appendBracketed(fmt, " [", TextUtils.join(", ", params), "]");
            }
        }
        // For example, with tag "T", fmt "%d done" and params (3), the message becomes "3 done"
        // and is joined after "T : ". With fmt "%d items" and params ("a"), the %d conversion
        // rejects a String, so the fallback text is used instead.
        return StringUtils2.joinWithSeparator(tag, " : ", fmt);
    }


    /**
     * payload must be a Context; null throws IllegalStateException. contextModule is assigned
     * first because clockModule and the scheduler parts read it back from componentHolder. The one
     * tokenProvider instance is passed in several argument positions.
     */
    public ComponentHolder buildComponent() {
        Context context = (Context) this.payload;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        // Every field set on componentHolder below is read back by later steps, so the assignment
        // order matters.
        ComponentHolder componentHolder = new ComponentHolder();
        // This one executor provider is later handed to the scheduler, uploader and
        // work-initializer factories.
        componentHolder.executor = ProviderUtils.memoize(ViewStyleParser.executorFactory);
        // Several ContextModule objects are built with different int modes; only this base one
        // wraps the raw Context, and the others wrap modules.
        ContextModule contextModule = new ContextModule(context, 3);
        componentHolder.contextModule = contextModule;
        ContextModule wrappedContext = new ContextModule(contextModule, 0);
        componentHolder.configProvider = ProviderUtils.memoize(new SwitchingProvider(contextModule, wrappedContext, 0));
        ContextModule moduleForClock = componentHolder.contextModule;
        componentHolder.clockModule = new ContextModule(moduleForClock, 2);
        ValueProvider nameProvider = ProviderUtils.memoize(new ContextModule(moduleForClock, 1));
        ContextModule clockModule = componentHolder.clockModule;
        ValueProvider tokenProvider = ProviderUtils.memoize(new SwitchingProvider(clockModule, nameProvider, 1));
        componentHolder.tokenProvider = tokenProvider;
        SimpleFactory simpleFactory = new SimpleFactory(1);
        ContextModule schedulerContext = componentHolder.contextModule;
        // One workScheduler instance is shared by all three factories below.
        CompositeProvider workScheduler = new CompositeProvider(schedulerContext, tokenProvider, simpleFactory, 0);
        ValueProvider executor = componentHolder.executor;
        ValueProvider configProvider = componentHolder.configProvider;
        SchedulerFactory schedulerFactory = new SchedulerFactory(executor, configProvider, workScheduler, tokenProvider, tokenProvider);
        UploaderFactory uploaderFactory = new UploaderFactory(schedulerContext, configProvider, tokenProvider, workScheduler, executor, tokenProvider, tokenProvider);
        WorkInitializerFactory workInitializerFactory = new WorkInitializerFactory(executor, tokenProvider, workScheduler, tokenProvider);
        // The three factories are reachable only through serviceProvider; the holder keeps none of
        // them as separate fields.
        componentHolder.serviceProvider = ProviderUtils.memoize(new CompositeProvider(schedulerFactory, uploaderFactory, workInitializerFactory, 1));
        return componentHolder;
    }


    /**
     * Requests any image MIME type through the GET_CONTENT action; payload must be a
     * NewStoryViewModel.
     */
    @Override
    public void launchImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        ((NewStoryViewModel) this.payload).imagePickerLauncher.launch(intent);
    }


    /**
     * A negative time maps to 0; zero or positive maps to -1.
     */
    @Override
    public int resolveState(long l) {
        if (l < 0L) {
            return 0;
        }
        return -1;
    }


    /**
     * All rollouts share the snapshot timestamp. One JSONException aborts the whole parse, wrapped
     * in FirebaseRemoteConfigClientException, so no partial set is returned.
     */
    public RolloutsEvent parseRollouts(RolloutsStateSnapshot rolloutsStateSnapshot) throws FirebaseRemoteConfigClientException {
        // A null rollouts array fails with NullPointerException at length(), not with the wrapped
        // exception.
        JSONArray jSONArray = rolloutsStateSnapshot.rollouts;
        long l = rolloutsStateSnapshot.timestamp;
        // A set, so rollouts whose built objects are equal are kept only once.
        HashSet hashSet = new HashSet<>();
        int i = 0;
        while (i < jSONArray.length()) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // getString and getJSONArray throw JSONException on a missing key, which ends the
                // whole parse.
                String rolloutId = jSONObject.getString("rolloutId");
                JSONArray parameterKeys = jSONObject.getJSONArray("affectedParameterKeys");
                // For example, keys ["a","b"] log this warning, and only "a" is used below.
                if (parameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig",
                            String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, parameterKeys));
                }
                // Only the first affected key is used. An empty key array yields "" instead of
                // throwing.
                String parameterKey = parameterKeys.optString(0, "");
                // payload must be a RolloutsStore for this role.
                RolloutsStore rolloutsStore = (RolloutsStore) this.payload;
                ValueCache primaryCache = rolloutsStore.primaryCache;
                // Lookup order: primary cache, recording its source; then the fallback cache; then
                // "" with a missing-value log.
                String parameterValue = RolloutsStore.readValue(primaryCache, parameterKey);
                if (parameterValue != null) {
                    // A source is recorded only for primary-cache hits; fallback hits and misses
                    // record nothing.
                    rolloutsStore.recordSource(parameterKey, RolloutsStore.sourceOf(primaryCache));
                } else {
                    parameterValue = RolloutsStore.readValue(rolloutsStore.fallbackCache, parameterKey);
                    if (parameterValue == null) {
                        RolloutsStore.logMissingValue(parameterKey, "String");
                        parameterValue = "";
                    }
                }
                int defaultKey = TypeRegistry.DEFAULT_KEY;
                RolloutBuilder rolloutBuilder = new RolloutBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                rolloutBuilder.rolloutId = rolloutId;
                String variantId = jSONObject.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                rolloutBuilder.variantId = variantId;
                if (parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                rolloutBuilder.parameterKey = parameterKey;
                rolloutBuilder.parameterValue = parameterValue;
                rolloutBuilder.timestamp = l;
                rolloutBuilder.bitField |= 1;
                hashSet.add(rolloutBuilder.build());
                // i advances only after a successful add; any exception in the body leaves the
                // loop instead.
                i++;
            } catch (JSONException jSONException) {
                throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.",
                        jSONException);
            }
        }
        return new RolloutsEvent(hashSet);
    }


    /**
     * kind 0 logs under DeviceAccounts; every other kind logs under ChatViolationsDatabase.
     */
    @Override
    public void onDatabaseError(DbReadError databaseError) {
        switch (this.kind) {
            case 0: {
                Log.w("DeviceAccounts", "Failed to read value.", databaseError.toException());
                return;
            }
            default: {
                Log.w("ChatViolationsDatabase", "Failed to read value.", databaseError.toException());
                return;
            }
        }
    }


    /**
     * kind 0 expects a ConnectionRecord payload, and every other kind expects a
     * StreamSessionClient. Both deserialize the snapshot and pass it to an optional listener, and
     * neither lets an exception escape.
     */
    @Override
    public void onDataChange(DbSnapshot snapshot) {
        switch (this.kind) {
            case 0: {
                ConnectionRecord connectionRecord = (ConnectionRecord) this.payload;
                IssLiveUtils.logDebug("DatabaseListener", MultiRoleListenerLib.class.getName());
                // items is cleared first, so a failed read still leaves it empty and skips the
                // listener; every exception, including a failed cast, is swallowed with a debug
                // log.
                try {
                    ((ArrayList) connectionRecord.items).clear();
                    DeviceAccountsListValue value = (DeviceAccountsListValue) snapshot.getValue(DeviceAccountsListValue.class);
                    ValueListener listener = (ValueListener) connectionRecord.listener;
                    // With no listener set, the value is read and then dropped.
                    if (listener != null) {
                        listener.onValue(value);
                    }
                } catch (Exception exception) {
                    IssLiveUtils.logDebug("DeviceAccounts", "Error retrieving value");
                }
                return;
            }
            default: {
                StreamSessionClient client = (StreamSessionClient) this.payload;
                IssLiveUtils.logDebug("ChatViolationsDatabase", "readAll on dataChanged");
                try {
                    // If getValue throws, pendingValue keeps its previous value, because the
                    // assignment comes after it.
                    ChatViolationsValue value = (ChatViolationsValue) snapshot.getValue(ChatViolationsValue.class);
                    // pendingValue is stored before the observer is told, so the observer can read
                    // it back.
                    client.pendingValue = value;
                    ValueObserver observer = (ValueObserver) client.extras;
                    if (observer != null) {
                        observer.onValueChanged(value);
                    }
                } catch (Exception exception) {
                    IssLiveUtils.logDebug("ChatViolationsDatabase", "Error retrieving value:" + exception.toString());
                    exception.printStackTrace();
                }
                return;
            }
        }
    }


    /**
     * Builds the same GET_CONTENT image intent through the same launcher as launchImagePicker, so
     * both entry points open the same picker.
     */
    @Override
    public void openGallery() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        ((NewStoryViewModel) this.payload).imagePickerLauncher.launch(intent);
    }


    /**
     * Pairs with getStartOffset, which accepts only index 0, so the source reports a single event.
     */
    @Override
    public int getEventCount() {
        return 1;
    }


    /**
     * Formats only when PlayCore is loggable at INFO (level 4). payload must be the prefix string
     * set by the String constructor.
     */
    public void logInfo(String string2, Object... objectArray) {
        if (Log.isLoggable("PlayCore", 4)) {
            // A payload that is not a String throws ClassCastException here, but only when INFO
            // logging is enabled.
            Log.i("PlayCore", MultiRoleListenerLib.formatMessage((String) this.payload, string2, objectArray));
        }
    }


    /**
     * A non-negative time returns the payload list itself, not a copy. A negative time returns an
     * immutable empty list.
     */
    @Override
    public List getEntries(long l) {
        // Zero counts as valid: getEntries(0) returns payload, while getEntries(-1) returns the
        // empty list.
        if (l >= 0L) {
            return (List) this.payload;
        }
        return Collections.emptyList();
    }


    /**
     * Rejects a null or empty list. "play_pass_subs" items are left out of the type check, so
     * [subs, play_pass_subs] passes while [subs, inapp] throws. payload is replaced only after
     * both checks pass.
     */
    public void setProducts(List list) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Distinct product types are collected, so repeats of one type collapse and [subs, subs]
        // passes.
        HashSet hashSet = new HashSet<>();
        // A null productType is not "play_pass_subs", so it is added too; [null, subs] counts as
        // two types and throws.
        for (ProductQueryItem productQueryItem : (List<ProductQueryItem>) list) {
            if (!"play_pass_subs".equals(productQueryItem.productType)) {
                hashSet.add(productQueryItem.productType);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.payload = zzbt.zzj(list);
    }


    @Override
    public long getStartOffset(int n) {
        // Only index 0 is accepted.
        Assertions2.check(n == 0);
        // The single accepted index always starts at offset 0.
        return 0L;
    }


    /**
     * Acts on the view as a side effect whenever it reports a match.
     */
    @Override
    public boolean matches(View view) {
        // payload must be a DrawerLayout for this role.
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        if (DrawerLayout.p(view) && drawerLayout.j(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }


    /**
     * Only kind 8 stores a WeakReference in payload; on any other payload the cast throws.
     */
    @Override
    public void onAdClosed() {
        // The activity may already have been collected.
        Activity activity = (Activity) ((WeakReference) this.payload).get();
        if (activity != null) {
            activity.finish();
            // Called after finish() so the fade pair replaces the closing transition.
            activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        }
    }
}
