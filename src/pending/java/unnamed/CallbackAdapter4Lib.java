/*
 * One object serves several unrelated callback roles, and target holds whatever the called method
 * needs. Each method casts target to its own type, so the object must be built for the role that
 * will use it; a mismatched target fails with ClassCastException on the first call. The int
 * constructor builds an empty collection: value 12 gives the map behind getOrCreateBuffer, and any
 * other value gives the set behind removeRoute. The Object constructor wraps an existing target,
 * such as a DASH manifest source, a parcelable, a fragment registry, a content resolver or a
 * service.
 */
package unnamed;

// Holds the CallbackAdapter4 kinds that only bundled library code starts.

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.app.Service;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.IssStreetViewData;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class CallbackAdapter4Lib implements ErrorThrower, ServiceCall, ValueCallback4, LocationSource {
    public static final String[] projection = new String[]{"_data"};
    public final Object target;

    /**
     * Value 12 yields an empty LinkedHashMap of named buffers; every other value yields an empty
     * LinkedHashSet, so passing an unexpected number still builds a set.
     */
    public CallbackAdapter4Lib(int i) {
        switch (i) {
            case 12:
                this.target = new LinkedHashMap();
                break;
            default:
                this.target = new LinkedHashSet();
                break;
        }
    }

    public CallbackAdapter4Lib(Object obj) {
        this.target = obj;
    }

    @Override
    public void maybeThrowError() {
        // The loader's own error is raised first, and the stored stale-manifest error is thrown
        // only when the loader has none; the catch sends either one out unchanged through
        // rethrowUnchecked.
        DashManifestSource dashManifestSource = (DashManifestSource) this.target;
        try {
            dashManifestSource.loader.maybeThrowError();
            DashManifestStaleException dashManifestStaleException = dashManifestSource.manifestFatalError;
            if (dashManifestStaleException != null) {
                throw dashManifestStaleException;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // obj is the connected client and obj2 the task to complete; the target parcelable is
            // written into a fresh parcel and sent as call 1, and the task gets its null result
            // only after that send returns, so a failed send leaves the task without a result.
            ServiceApiClient serviceApiClient = (ServiceApiClient) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            zaa service = (ServiceStub) serviceApiClient.getService();
            Parcel parcel = service.zaa();
            zac.zac(parcel, (IntListParcelable) this.target);
            service.zad(1, parcel);
            taskCompletionSource.setResult((Object) null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * A stored buffer is reused only when its capacity covers i shorts; otherwise a direct
     * native-order buffer of i * 2 bytes is allocated. For example, a stored buffer of capacity
     * 300 asked for 100 is kept and limited to 100, while one of capacity 50 is replaced by a new
     * 200-byte buffer. Either way, position goes to 0 and limit to i, and the map entry is
     * rewritten.
     */
    public ShortBuffer getOrCreateBuffer(int i, String str) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
        Object obj = linkedHashMap.get(str);
        if (obj == null || ((ShortBuffer) obj).capacity() < i) {
            obj = ByteBuffer.allocateDirect(i * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        }
        Preconditions3.checkNotNull(obj);
        ShortBuffer shortBuffer = (ShortBuffer) obj;
        ((Buffer) shortBuffer).clear();
        ((Buffer) shortBuffer).limit(i);
        linkedHashMap.put(str, obj);
        return shortBuffer;
    }

    @Override
    public void onResult(Object obj) {
        ActivityResultValue resultValue = (ActivityResultValue) obj;
        FragmentRegistry registry = (FragmentRegistry) this.target;
        // pollLast takes the most recent launch, so results are matched last-in first-out; the
        // entry is consumed even when its fragment turns out to be gone.
        LaunchedFragmentInfo info = (LaunchedFragmentInfo) registry.launchedFragments.pollLast();
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        FragmentBase fragment = registry.fragmentStore.findFragmentByWho(info.who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + info.who);
            return;
        }
        fragment.onActivityResult(info.requestCode, resultValue.resultCode, resultValue.data);
    }

    public synchronized void removeRoute(Route route) {
        // The route is checked with Preconditions3 before it is removed; the method is
        // synchronized so concurrent callers do not change the set at once.
        Preconditions3.checkParameterNotNull(route, "route");
        ((LinkedHashSet) this.target).remove(route);
    }

    @Override
    public Cursor query(Uri uri) {
        String[] strArr = {uri.getLastPathSegment()};
        // The video id is the URI's last path segment, and only thumbnails of kind 1 for that
        // video are matched, returning just the _data column.
        return ((ContentResolver) this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND video_id = ?", strArr, (String) null);
    }

    public AppLogger getLogger() {
        AppLogger appLogger = AppContext.getInstance((Service) this.target, null, null).logger;
        // The logger is checked with checkInitialized before it is handed out.
        AppContext.checkInitialized(appLogger);
        return appLogger;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so this unchecked cast never fails and the original throwable,
        // checked or not, leaves as is; callers write throw rethrowUnchecked(th) so the compiler
        // sees their branch end.
        throw (T) thrown;
    }
}
