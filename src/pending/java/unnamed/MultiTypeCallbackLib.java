/*
 * Adapts one target object to many unrelated callback interfaces, and each method casts target to
 * the type its role needs. The roles cover RecyclerView edge measurement, chat and gallery UI
 * reactions, menu and navigation handling, completing a TaskCompletionSource from string results,
 * App Check URI building, protobuf field writing through a CodedOutput, and cast artwork
 * letterboxing. Apart from target there is no state, so the methods share nothing and can be
 * called in any order. The one exception is putString, which needs target to be a Bundle, as the
 * no-argument and metadata constructors make it.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.cast.framework.media.internal.zzv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseException;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.RateChannelValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Every interface method casts the shared target to the type it needs, so an instance only works
 * for the callbacks matching the object it was built with; any other call throws
 * ClassCastException.
 */
/** Holds the MultiTypeCallback roles that only bundled library code uses, or that nothing in the tree starts; stays out of the build. */
public final class MultiTypeCallbackLib implements ViewBoundsCallback, OpenListener, InsetsListener, MenuCallback, TreeVisitor, AccessibilityCommand, OnUserEarnedRewardListener, GalleryStateListener, StringResultListener, Continuation, com.google.android.gms.cast.framework.media.internal.zza {

    /**
     * This is the only state. It is public and mutable, so replacing it switches what every method
     * acts on.
     */
    public Object target;

    /**
     * Stores the target unchecked; a wrong type only shows up as ClassCastException in the first
     * method that casts it.
     */
    public MultiTypeCallbackLib(Object target) {
        this.target = target;
    }
    public MultiTypeCallbackLib() {
        // Starts with an empty Bundle so putString can write into it straight away.
        this.target = new Bundle();

    }

    /**
     * Writes go to a new Bundle, so the passed metadata object is not modified through this
     * instance.
     */
    public MultiTypeCallbackLib(MediaMetadataCompat from) {
        Bundle bundle = new Bundle(from.b);
        this.target = bundle;
        BundleClassLoaders.ensureClassLoader(bundle);
    }

    /**
     * Start and end are always the left and right edges, because none of the bounds methods checks
     * layout direction; right-to-left layouts are measured the same way.
     */
    @Override
    public int getChildStart(View reference) {
        // The item's margin is subtracted, so the reported start covers the margin as well as the
        // decorated bounds.
        ItemLayoutParams params = (ItemLayoutParams) reference.getLayoutParams();
        // Example: decorated left 100 and left margin 8 give 92.
        return ((RecyclerView.LayoutManager) target).getDecoratedLeft(reference) - params.leftMargin;
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        // The usable end is the width minus right padding, e.g. width 1080 and padding 24 give
        // 1056.
        return ((RecyclerView.LayoutManager) target).getWidth() - ((RecyclerView.LayoutManager) target).getPaddingRight();
    }

    @Override
    public void onOpen() {
        ChatFragment chatFragment = (ChatFragment)target;

        // The icons are swapped on every open, whatever activity hosts the fragment.
        IssLiveUtils.swapToSecond(chatFragment.emojiSmileyIcon,chatFragment.emojiKeyboardIcon);


        // Only a MainActivity host gets the fullscreen-state and ads-suppressed calls; any other
        // host just gets the icon swap.
        if (chatFragment.getActivity() instanceof MainActivity) {
            ((MainActivity)chatFragment.getActivity()).setChatFullscreenState(true);
            float dpHeight = chatFragment.o().getDisplayMetrics().density;

                    ((MainActivity)chatFragment.getActivity()).setChatFullscreenState(true);
                    ((MainActivity)((MainActivity)chatFragment.getActivity())).enterAdsSuppressedMode();


        }
    }

    public void log(SessionEvent event) {
        // A fresh factory is taken from the provider on each call. It must be an
        // EventTransportFactoryImpl, or the cast throws ClassCastException.
        EventTransportFactory prov = (EventTransportFactory) ((ProviderFactory) target).get();
        PayloadEncoding encoding = new PayloadEncoding("json");
        EventTransportFactoryImpl factory = (EventTransportFactoryImpl) prov;
        // Every event is scheduled with default priority and json encoding under the same
        // transport name, and no result comes back to the caller.
        factory.getTransport("FIREBASE_APPQUALITY_SESSION", encoding, new ContentCommitListener(this, 15)).schedule(new TransportEvent(null, event, EventPriority.DEFAULT), new CallbackDispatcher(3));
    }

    /**
     * Menu mode changes are ignored.
     */
    @Override
public void onMenuModeChange(MenuPopup popupPresenter) {}


    @Override
public View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) target).getChildAt(index);
    }

    @Override
    public int getChildEnd(View reference) {
        ItemLayoutParams params = (ItemLayoutParams) reference.getLayoutParams();
        // Mirror of getChildStart: decorated right 500 plus right margin 8 gives 508.
        return ((RecyclerView.LayoutManager) target).getDecoratedRight(reference) + params.rightMargin;
    }

    @Override
    public Object onNodeValue(ResourceId resourceId, Object target, Object obj1) {
        // The target parameter shadows the field. The bucket comes from the argument, while the
        // RequestCache is read through this.target.
        KeyBucket keyBucket = (KeyBucket) target;
        Void voidVal = (Void) obj1;
        RequestCache rc = (RequestCache) this.target;
        RequestKey key;
        Dispatcher dispatcher;
        RequestKey createDecorator;
        // With an empty id or no default entry, every pending entry in the bucket is released and
        // dispatched; otherwise only the default entry is.
        if (resourceId.isEmpty() || !keyBucket.hasDefault()) {
            // Example: with an empty id and three pending entries, three keys are released and
            // three wrapped keys are dispatched, in the bucket's order.
            for (Object entry : keyBucket.getEntries()) {

            key = ((PendingEntry) entry).key;
            dispatcher = rc.dispatcher;
            // Each key is wrapped before the cache releases it, and the wrapped key is dispatched
            // only after the release.
            createDecorator = RequestCache.wrapKey(
            key);
            rc.release(key);
            dispatcher.dispatch(createDecorator);
            }
        } else {
            key = keyBucket.getDefault().key;
            dispatcher = rc.dispatcher;
            createDecorator = RequestCache.wrapKey(
            key);

            rc.release(key);
            dispatcher.dispatch(createDecorator);
        }
        // The result is always null; the work happens through the dispatcher.
        return null;
    }

    /**
     * A refresh only asks the gallery to cancel its pending work, passing true; this method starts
     * nothing itself.
     */
    @Override
    public void onRefresh() {
        ((UserGalleryActivity)target).cancelPendingWork(true);
    }

    @Override
public boolean perform(View currentFocus) {
        // The argument must be a ViewPager2. Its current page gives the index, while the move is
        // made on the pager held by target.
        ViewPager2 viewPager2 = (ViewPager2) currentFocus;

        // Targets the previous page; on the first page this index is -1.
        int currentItem = viewPager2.getCurrentItem() - 1;

        // Example: a focused pager on page 3 gives index 2 for the target's pager.
        ViewPager2 delegateViewPager = (ViewPager2) ((IssRenderHost)target).pager;

        if (delegateViewPager.s) {
            delegateViewPager.f(currentItem, true);
        }

        // Always reports the action as performed, even when the pager is not moved.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuPopup popupPresenter, MenuItem menuItem) {
        // The item is consumed only when a listener is set; returning false leaves the selection
        // unhandled.
        if (((NavigationView)target).i != null) {
            MenuItemClickListener listener =
                    (((NavigationView)target).i);
            listener.onItemSelected(menuItem);
            return true;
        }
        return false;
    }

    @Override
    public void onError( String message) {
        // A TaskCompletionSource completes only once, so calling onError after onSuccess, or
        // calling either one twice, throws IllegalStateException.
        TaskCompletionSource task = (TaskCompletionSource)target;
        // The plain message is wrapped in an Exception so the pending task fails instead of never
        // completing.
        Exception e = new Exception(message);
        task.setException(e);
    }

    @Override
    public void onSuccess( String text) {
        ((TaskCompletionSource)target).setResult(text);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

        // The reward item's type and amount are not read; the listener is only told that a reward
        // was earned.
        RewardedAdHolder holder = (RewardedAdHolder) target;
        holder.listener.onUserEarnedReward();

    }

/**
 * Writes go into the Bundle target as a CharSequence, so target must be the Bundle made by the
 * no-argument or metadata constructor.
 */
public void putString(String key, String value) {
        ArrayMap arrayMap = MediaMetadataCompat.e;
        // Keys missing from the map, or mapped to 1, accept a string; a key registered with any
        // other value throws.
        if (!arrayMap.containsKey(key) || ((Integer) arrayMap.getOrDefault(key, null)).intValue() == 1) {
            ((Bundle)target).putCharSequence(key, value);
        } else {
            throw new IllegalArgumentException(ViewAndStringUtils.concatThree(
                    "The ", key, " key cannot be used to put a String"));
        }
    }

    /**
     * The flag passes straight to the gallery screen: true shows loading and false hides it.
     */
    @Override
    public void onLoadingChanged(boolean show) {
        ((UserGalleryActivity)target).setLoading(show);
    }

    /**
     * All three inset fields are written before updateInsets runs, so it reads one consistent set.
     */
    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        ((InsetsHolder)target).leftInset = insets.a();
        ((InsetsHolder)target).topInset = insets.b();
        ((InsetsHolder)target).rightInset = insets.c();
        ((InsetsHolder)target).updateInsets();
        // The same insets object is returned unchanged.
        return insets;
    }
    @Override
        public Object then(Task task) {
            // buildUpon works on a copy, so the target Uri is never changed and each call returns
            // a new Uri.
            Uri.Builder uriBuilder = ((Uri)this.target).buildUpon();
            // A failed task leaves the URI without a fragment; a successful one always adds the
            // token, even when it comes with an error.
            if (task.isSuccessful()) {
                // Example: token abc gives a URI ending in #fac=abc, which replaces any fragment
                // the target had.
                TokenInfo tokenInfo = (TokenInfo)task.getResult();
                FirebaseException exception = tokenInfo.error;
                if (exception != null) {
                    Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: " + exception);
                }

                // With an error this is the placeholder token carried in tokenInfo, as the warning
                // above says.
                uriBuilder.fragment("fac=" + tokenInfo.token);
            } else {
                Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
            }

            return uriBuilder.build();
        }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeBool(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, Bytes value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeBytes(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double d) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        // Raw bits are used so NaN payloads are written exactly as stored.
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(d));
    }

    /**
     * Float uses the same raw-bit approach as writeDouble, in a fixed 32-bit field.
     */
    public void writeFloat(int fieldNumber, float f) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(f));
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeInt32(fieldNumber, value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeUInt32(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeFixed32(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        // int64 and uint64 share the same varint encoding, so negative values take the full ten
        // bytes.
        output.writeUInt64(fieldNumber, value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeUInt64(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        androidx.datastore.preferences.protobuf.AbstractMessageLite message = (androidx.datastore.preferences.protobuf.AbstractMessageLite) value;
        CodedOutput output = (CodedOutput) this.target;
        // Wire type 3 opens the group and wire type 4 closes it with the same field number; the
        // body must sit between them.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        androidx.datastore.preferences.protobuf.AbstractMessageLite message = (androidx.datastore.preferences.protobuf.AbstractMessageLite) value;
        // Wire type 2 is length-delimited: tag, then the varint, then the body, in exactly this
        // order.
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.b(schema));
        schema.writeTo(message, output.wrapper);
    }

    public void writeEnum(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        // Enums are encoded as int32 varints.
        output.writeInt32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeFixed64(fieldNumber, value);
    }

    /**
     * Example: 5 gives 0 ^ 10 = 10, and -3 gives -1 ^ -6 = 5.
     */
    public void writeSInt32(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        // ZigZag maps small magnitudes to small varints: 0 to 0, -1 to 1, 1 to 2, -2 to 3.
        output.writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
    }

    public void writeSInt64(int fieldNumber, long value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        // Same ZigZag mapping on 64 bits, e.g. -3 becomes 5.
        output.writeUInt64(fieldNumber, (value >> 63) ^ (value << 1));
    }

    /**
     * Signed fixed fields reuse the fixed writers. The two's-complement bits go out unchanged with
     * no ZigZag step, so -1 is written as four 0xFF bytes.
     */
    public void writeSFixed32(int fieldNumber, int value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeFixed32(fieldNumber, value);
    }

    public void writeSFixed64(int fieldNumber, long value) throws IOException {
        CodedOutput output = (CodedOutput) this.target;
        output.writeFixed64(fieldNumber, value);
    }

    /**
     * Letterboxes or crops the bitmap into a 16:9 frame of the same width and passes the result,
     * or null, to the target.
     */
    @Override
    public void zza(Bitmap bitmap) {
        Bitmap scaledBitmap = null;

        // A null bitmap is passed on as null.
        if(bitmap != null){
            final int originalWidth = bitmap.getWidth();
            final float width = originalWidth;
            final int originalHeight = bitmap.getHeight();

            // Height of a 16:9 frame at the original width; the image is centered vertically in it
            final int targetHeight = (int) (9.0f * width / 16.0f + 0.5f);
            // A negative offset crops the image: 1600x1200 gives a 900 high frame and top -150,
            // while 1600x600 gives top 150 with bands above and below.
            final float top = (targetHeight - originalHeight) / 2.0f;
            // The rectangle keeps the original width and height, so drawing only shifts the image
            // by top and never scales it.
            final RectF targetRect = new RectF(0.0f, top, width, originalHeight + top);

            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, so ARGB_8888 is used as a fallback.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // The new bitmap has the original width and the 16:9 height; rows the image does not
            // cover are left as created.
            scaledBitmap = Bitmap.createBitmap(originalWidth, targetHeight, config);
            Canvas canvas = new Canvas(scaledBitmap);
            // A null source rectangle draws the whole bitmap, and a null paint draws with default
            // settings.
            canvas.drawBitmap(bitmap, null, targetRect, null);
        }


        ((zzv)target).e(scaledBitmap, 0);
    }
}
