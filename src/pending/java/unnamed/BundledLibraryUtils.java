/*
 * Static helpers in four groups: coroutine scopes built around a job found under
 * DirectionalityRun.jobKey, JSON write-mode choice backed by recursive descriptor unwrapping,
 * lookups and removals on a MediaCollection keyed by MediaItem, and blocking token fetches for
 * storage requests. The groups share no state. getCollectionKind relies on unwrapInline to resolve
 * map key descriptors. The two token methods wait on Firebase tasks for up to 30 seconds each, so
 * they belong on a background thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers of the libraries the app bundles (coroutine scopes, JSON write modes, media
 * track lookups, storage request tokens). The app's build had merged them into IssLiveUtils;
 * they stand apart here because they need those libraries' internals.
 */
public final class BundledLibraryUtils {
    /**
     * The constructor is private and empty, so the class is only used through its static methods.
     */
    private BundledLibraryUtils() {
    }

    /**
     * Adds element to the given scope's context with plus and wraps the combined context in a new
     * ContextScope.
     */
    public static final ContextScope createScope(CoroutineScope scope, CoroutineContextElement element) {
        return new ContextScope(scope.getCoroutineContext().plus(element));
    }

    public static final WriteMode getCollectionKind(Json json, SerialDescriptor desc) {
        Preconditions3.checkNotNullParameter(json, "<this>");
        Preconditions3.checkNotNullParameter(desc, "desc");
        SerialKind kind = desc.getKind();
        // Polymorphic kinds are checked first, so they map to POLY_OBJ whatever else they match.
        if (kind instanceof PolymorphicKind) {
            return WriteMode.POLY_OBJ;
        }
        if (Preconditions3.areEqual(kind, FontWeightValue.secondaryStyle)) {
            return WriteMode.LIST;
        }
        if (Preconditions3.areEqual(kind, FontWeightValue.tertiaryStyle)) {
            // Element 0 of a map descriptor is its key. It is unwrapped through
            // json.serializersModule so that a contextual or inline key is judged by the
            // descriptor it resolves to.
            SerialDescriptor keyDesc = unwrapInline(desc.getElementDescriptor(0), json.serializersModule);
            SerialKind keyKind = keyDesc.getKind();
            // After inline and contextual wrappers are unwrapped, map keys must be primitive or
            // enum. Any other key kind throws.
            if ((keyKind instanceof PrimitiveKind) || Preconditions3.areEqual(keyKind, SpecialSerialKinds.enumKind)) {
                return WriteMode.MAP;
            }
            throw Assertions2.invalidMapKey(keyDesc);
        }
        // Every kind not matched by the checks above ends here as OBJ.
        return WriteMode.OBJ;
    }

    /**
     * Builds the object's own toString, then "@", then hexIdentity. If that throws, the text falls
     * back to the class name in place of toString. A CoroutineNameCompat is returned as its plain
     * toString with no suffix.
     */
    public static final String coroutineToString(Continuation2 diagnostic) {
        if (diagnostic instanceof CoroutineNameCompat) {
            return diagnostic.toString();
        }
        Object result;
        try {
            result = diagnostic + "@" + IssLiveUtils.hexIdentity(diagnostic);
        } catch (Throwable th) {
            // The failure is stored as a result value rather than rethrown, so exceptionOrNull
            // below can detect it and switch to the fallback text.
            result = CoroutineUtils.createFailure(th);
        }

        Throwable exception = ResultSupport.exceptionOrNull(result);
        if (exception != null) {
            result = diagnostic.getClass().getName() + '@' + IssLiveUtils.hexIdentity(diagnostic);
        }
        // Both branches leave a String in result by this point, so the cast holds.
        return (String) result;
    }

    /**
     * The iterator yields exactly two items, the collection's current element and then its size.
     */
    public static Iterator mediaTrackIterator(MediaCollection collection) {
        return ArraysHelper.asList(new Object[]{collection.current(), collection.size()}).iterator();
    }

    public static final boolean isCoroutineActive(CoroutineScope coroutineScope) {
        // The job is looked up under the same key that cancelScope and createDefaultScope use.
        CoroutineJob coroutineJob = (CoroutineJob) coroutineScope.getCoroutineContext().get(DirectionalityRun.jobKey);
        if (coroutineJob != null) {
            return coroutineJob.isActive();
        }
        // A scope without a job counts as active. cancelScope, by contrast, throws for such a
        // scope.
        return true;
    }

    public static Object getVideoTrack(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        return collection.find(MediaItem.VIDEO);
    }

    public static final ContextScope createDefaultScope(CoroutineContextLike coroutineContextLike) {
        if (coroutineContextLike.get(DirectionalityRun.jobKey) == null) {
            // Adds a job when none is present, so the scope can be cancelled later.
            coroutineContextLike = coroutineContextLike.plus(new ActiveStateJob());
        }
        return new ContextScope(coroutineContextLike);
    }

    /**
     * Each call creates a new RootJob and combines it with MainDispatcherLoader.dispatcher, so
     * scopes from separate calls do not share a job.
     */
    public static final ContextScope createMainScope() {
        RootJob job = new RootJob();
        BaseDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        CoroutineContextLike context = ContextCombiner.combine(job, MainDispatcherLoader.dispatcher);
        return new ContextScope(context);
    }

    public static Object getAudioTrack(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        return collection.find(MediaItem.AUDIO);
    }

    /**
     * Cancels the scope's job with the given exception. The scope itself is not replaced, so later
     * isCoroutineActive calls read that job's state.
     */
    public static final void cancelScope(CoroutineScope coroutineScope, CancellationException cancellationException) {
        CoroutineJob coroutineJob = (CoroutineJob) coroutineScope.getCoroutineContext().get(DirectionalityRun.jobKey);
        if (coroutineJob != null) {
            coroutineJob.cancelJob(cancellationException);
            return;
        }
        // The message includes the scope's string form, which helps identify which scope lacked a
        // job.
        throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScope).toString());
    }

    /**
     * Recurses until the descriptor is neither contextual nor inline. For example, an inline
     * wrapper around a contextual descriptor that the module resolves to a primitive ends at that
     * primitive. When the module has no match, the contextual descriptor itself is returned.
     */
    public static final SerialDescriptor unwrapInline(SerialDescriptor serialDescriptor, MiscDelegate miscDelegate) {
        Preconditions3.checkNotNullParameter(serialDescriptor, "<this>");
        Preconditions3.checkNotNullParameter(miscDelegate, "module");
        if (Preconditions3.areEqual(serialDescriptor.getKind(), SpecialSerialKinds.contextualKind)) {
            SerialDescriptor contextual = AppPreferences.unwrapSerialDescriptor(miscDelegate, serialDescriptor);
            return contextual != null ? unwrapInline(contextual, miscDelegate) : serialDescriptor;
        } else if (serialDescriptor.isInline()) {
            return unwrapInline(serialDescriptor.getElementDescriptor(0), miscDelegate);
        } else {
            return serialDescriptor;
        }
    }

    /**
     * completion is wrapped together with its own context, and that wrapper is passed twice to
     * startCoroutineCancellable along with block. The call's return value is passed straight back.
     */
    public static final Object runSuspend(BinaryInvoker block, Continuation2 completion) {
        ContinuationWrapper completion2 = new ContinuationWrapper(completion, completion.getContext());
        return AppPreferences.startCoroutineCancellable(completion2, completion2, block);
    }

    public static Object getAudioSource(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        // Removes the entry, unlike getAudioTrack, which only looks it up.
        return collection.remove(MediaItem.AUDIO);
    }

    /**
     * A null provider returns null without logging. A provider that is not an AppCheckClient
     * throws ClassCastException, which the catch here does not cover.
     */
    public static String getAppCheckToken(TokenProvider firebaseAppCheck) {
        try {
            if (firebaseAppCheck != null) {
                // Blocks for up to 30 seconds. Tasks.await throws when called on the main thread,
                // so this must run off it. A token is still returned when result.error is set.
                TokenResult result = (TokenResult) Tasks.await(((AppCheckClient) firebaseAppCheck).getToken(false), 30000L, TimeUnit.MILLISECONDS);
                // Only a warning is logged here. The token below is still returned even when an
                // error is present.
                if (result.error != null) {
                    Log.w("StorageUtil", "Error getting App Check token; using placeholder token instead. Error: " + result.error);
                }
                String str = result.token;
                return str;
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("StorageUtil", "Unexpected error getting App Check token: " + e);
        }
        return null;
    }

    /**
     * A null firebaseAuth leaves str null, so it reaches the "no auth token" warning and returns
     * null. Any non-null argument must be a FirebaseAuth, or the cast throws outside the caught
     * exceptions.
     */
    public static String getAuthToken(AuthUser2 firebaseAuth) {
        String str = null;
        try {
            if (firebaseAuth != null) {
                FirebaseAuth user = (FirebaseAuth) firebaseAuth;
                // Blocks for up to 30 seconds. A null or empty token, a failure or a timeout all
                // return null.
                str = ((AuthTokenResult) Tasks.await(user.getAccessToken(user.currentUser, false), 30000L, TimeUnit.MILLISECONDS)).token;
            }
            // TextUtils.isEmpty treats null and "" alike, so both are reported as having no token.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
            Log.w("StorageUtil", "no auth token for request");
            return null;
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("StorageUtil", "error getting token " + e);
            return null;
        }
    }

    /**
     * Only checks membership; the collection is left unchanged.
     */
    public static boolean hasAudio(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        return collection.contains(MediaItem.AUDIO);
    }

    /**
     * Only checks membership, like hasAudio.
     */
    public static boolean hasVideo(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        return collection.contains(MediaItem.VIDEO);
    }

    /**
     * This removes the entry, so a second call with the same type returns null.
     */
    public static Object getTrackIfPresent(MediaCollection collection, MediaItem type) {
        Preconditions3.checkNotNullParameter(collection, "this");
        Preconditions3.checkNotNullParameter(type, "type");
        // Returns null when the type is absent instead of calling remove.
        if (collection.contains(type)) {
            Object obj = collection.remove(type);
            return obj;
        }
        return null;
    }

    /**
     * Removes the video entry from the collection, matching what getAudioSource does for audio.
     */
    public static Object getVideoSource(MediaCollection collection) {
        Preconditions3.checkNotNullParameter(collection, "this");
        return collection.remove(MediaItem.VIDEO);
    }
}
