/*
 * This class adapts Firebase Realtime Database listeners, analytics logging, resource and font
 * loader factories, JSON encoding, ad-load notices, RecyclerView child removal and swipe dismissal
 * to one object. The pair of kind and target chooses the behaviour: createLoader, onDataChange and
 * onCancelled switch on kind, while the other methods only cast target. Database callbacks pass
 * parsed data on to a view or listener held by the target. Analytics events are handed to the
 * target's scheduler instead of being logged on the calling thread. kind and target are final, so
 * a mismatched pair fails on every call with ClassCastException.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdValue;
import com.talnotor.iss_free.entity.PeopleInSpaceData;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

// Holds the CallbackAdapter kinds that only bundled library code starts (kept out of the build).
public final class CallbackAdapterLib implements ValueEventListener, AnalyticsEventListener, ResourceLoaderFactory, AssetFontLoader, NameProvider, ViewPredicate, ItemProvider {

    /**
     * Only createLoader, onDataChange and onCancelled branch on this value. The other methods
     * ignore it.
     */
    public final int kind;
    public final Object target;

    /**
     * kind and target must agree. Kind 0 needs an IssRenderHost target for the database callbacks,
     * any other kind there needs a ColorQuantizer, and kind 2 needs an AssetManager for
     * createLoader.
     */
    public CallbackAdapterLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * createLoader's default branch casts target to Clock, which this constructor supplies with
     * kind 5.
     */
    public CallbackAdapterLib() {
        this.kind = 5;
        this.target = new Clock(8);
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        // TextUtils.isEmpty is true for both null and "", so either one drops the event after a
        // warning instead of scheduling it.
        boolean empty = TextUtils.isEmpty(appId);
        FetchCallback fetchCallback = (FetchCallback) this.target;
        if (empty) {
            // With no AppContext, even the warning is skipped and the event disappears without a
            // trace.
            AppContext appContext = fetchCallback.appContext;
            if (appContext != null) {
                AppLogger appLogger = appContext.logger;
                AppContext.ensureInitialized(appLogger);
                appLogger.warning.log("AppId not known when logging event", eventName);
            }
            return;
        }
        // Only the task is queued here. It runs later on the scheduler with this adapter, the
        // arguments and the code 14, so logEvent returns before the event is recorded.
        fetchCallback.getScheduler().execute(new LibraryTaskRunner(this, appId, eventName, bundle, 14));
    }

    /**
     * Ignored loads need no action, so this is empty.
     */
    @Override
    public void onIgnored(LoadState loadState) {
    }

    /**
     * target must be a String, and it is returned as it is.
     */
    @Override
    public String getName() {
        return (String) this.target;
    }

    /**
     * An IOException is swallowed, so the result may be partial or empty rather than an error. The
     * flush after finishNesting pushes buffered output into the StringWriter before it is read.
     */
    public String toJson(Object obj) {
        // Each call builds a fresh encoder context from the builder's encoder maps, fallback
        // encoder and null-handling flag, so calls share no encoding state.
        TypeRegistryBuilder typeRegistryBuilder = (TypeRegistryBuilder) this.target;
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderContext encoderContext = new JsonEncoderContext(stringWriter, typeRegistryBuilder.objectEncoders,
                    typeRegistryBuilder.valueEncoders, typeRegistryBuilder.fallbackEncoder, typeRegistryBuilder.ignoreNullValues);
            encoderContext.add(obj);
            encoderContext.finishNesting();
            encoderContext.writer.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    @Override
    public ResourceLoader createLoader(TranslationHelper translationHelper) {
        // Kind 2 expects an AssetManager target. Every other kind expects a Clock.
        switch (this.kind) {
            case 2:
                return new AssetResourceLoader(0, (AssetManager) this.target, this);
            default:
                return new BytesResourceLoader((Clock) this.target, 1);
        }
    }

    /**
     * This ignores both kind and target and returns a new fetcher for the given path with code 1
     * on every call.
     */
    @Override
    public WrappedExecutorService loadFont(AssetManager assetManager, String path) {
        return new AssetFetcher(assetManager, path, 1);
    }

    @Override
    public void onAdLoaded() {
        // put replaces any holder already stored for this placement id, so only the latest loaded
        // ad is kept per placement.
        PendingTask2 pendingTask2 = (PendingTask2) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) pendingTask2.primary).loadedAds).put(((AdConfig) pendingTask2.tertiary).placementId,
                (ScarAdHolder) pendingTask2.secondary);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Kind 0 reads the people list. Every other kind reads in-house banner ads for a
        // ColorQuantizer target.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", getClass().getName());
                // Any conversion failure drops the whole update: showPeople is not called with a
                // partial list.
                try {
                    ArrayList arrayList = new ArrayList();
                    ChildSnapshots childSnapshots = dataSnapshot.getChildren();
                    Iterator it = childSnapshots.iterator;
                    while (it.hasNext()) {
                        KeyedNode keyedNode = (KeyedNode) it.next();
                        childSnapshots.parent.reference.child(keyedNode.key.name);
                        // Entries keep the snapshot's child iteration order.
                        arrayList.add((PeopleInSpaceData) ValueMapper.convert(
                                IndexedNode.forNode(keyedNode.node).node.getValue(), PeopleInSpaceData.class));
                    }
                    // A null listener means the converted list is built and then discarded.
                    PeopleView peopleView = (PeopleView) ((IssRenderHost) obj).peopleListener;
                    if (peopleView != null) {
                        peopleView.showPeople(arrayList);
                    }
                } catch (Exception unused) {
                    IssLiveUtils.logDebug(IssRenderHost.TAG, "Error retrieving value");
                }
                break;
            default:
                ColorQuantizer colorQuantizer = (ColorQuantizer) obj;
                // markResponded runs before parsing, so a snapshot that fails to parse still
                // counts as a response.
                colorQuantizer.markResponded();
                try {
                    // Mapping the snapshot into the value class can throw. The catch below then
                    // reports null ads, the same as an empty result.
                    NativeInHouseBannerAdValue nativeInHouseBannerAd = (NativeInHouseBannerAdValue) dataSnapshot.getValue(NativeInHouseBannerAdValue.class);
                    // A null value, a null ad list and an empty ad list are all reported to the
                    // listener as null.
                    if (nativeInHouseBannerAd == null || nativeInHouseBannerAd.getAds() == null || nativeInHouseBannerAd.getAds().isEmpty()) {
                        colorQuantizer.markResponded();
                        EmojiMetadata emojiMetadata = (EmojiMetadata) colorQuantizer.listener;
                        if (emojiMetadata != null) {
                            emojiMetadata.onAdsLoaded(null);
                            return;
                        }
                        return;
                    }
                    colorQuantizer.markResponded();
                    EmojiMetadata emojiMetadata2 = (EmojiMetadata) colorQuantizer.listener;
                    if (emojiMetadata2 != null) {
                        emojiMetadata2.onAdsLoaded(nativeInHouseBannerAd);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.getMessage();
                    EmojiMetadata emojiMetadata3 = (EmojiMetadata) colorQuantizer.listener;
                    if (emojiMetadata3 != null) {
                        emojiMetadata3.onAdsLoaded(null);
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 only logs. Every other kind reports null ads to the listener, the same outcome as
        // an empty or unparseable snapshot in onDataChange.
        switch (i) {
            case 0:
                Log.w(IssRenderHost.TAG, "Failed to read value.", databaseError.toException());
                return;
            default:
                String message = databaseError.message;
                EmojiMetadata emojiMetadata = (EmojiMetadata) ((ColorQuantizer) obj).listener;
                if (emojiMetadata != null) {
                    emojiMetadata.onAdsLoaded(null);
                    return;
                }
                return;
        }
    }

    /**
     * The child is detached and its animation cleared before removal. removeViewAt runs even when
     * no child exists at i.
     */
    public void detachItemAt(int i) {
        View childAt = ((RecyclerView) this.target).getChildAt(i);
        if (childAt != null) {
            ((RecyclerView) this.target).dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        ((RecyclerView) this.target).removeViewAt(i);
    }

    @Override
    public boolean matches(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;

        // A view the behaviour refuses is neither moved nor faded.
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        // Layout direction 1 is RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = swipeDismissBehavior.d;
        // The view is pushed a full width off screen. Direction 0 in RTL or 1 in LTR moves it
        // left, e.g. a width of 300 gives an offset of -300. Any other combination moves it right.
        ViewCompat.offsetLeftAndRight((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth(), view);
        // Zero alpha hides the view after it has been moved off screen.
        view.setAlpha(0.0f);

        // The listener is told only after the offset and fade, so it sees the view already
        // dismissed.
        DismissListener dismissListener = swipeDismissBehavior.b;
        if (dismissListener != null) {
            dismissListener.onDismiss(view);
            return true;
        }
        // Once the view is dismissable, the result is true whether or not a listener is set.
        return true;
    }

}
