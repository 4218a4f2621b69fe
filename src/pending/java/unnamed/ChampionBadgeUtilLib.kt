/*
 * Collects static helpers that do not depend on each other: drawable layout-direction and tint
 * calls that fall back to reflection below API 23, and a maps path that picks a module, loads its
 * context and builds a creator binder. It also holds bundle helpers that keep parcelables inside a
 * nested "map_state" bundle, a Play services signature check, a channel drain into a collector and
 * a length reader for cache metadata. In the maps path, getMapRenderer calls createCreatorImpl,
 * which calls loadMapsModule, and all three share the companion's rendererContext and
 * rendererCreator caches. The instance methods change View internals through reflection handles
 * cached in the same companion.
 */
package unnamed

// The library-internal helpers that ChampionBadgeUtil's first-commit file also held (maps module
// loading, drawable compat, reflection on View, a future's atomic helper base). Nothing in the app
// starts them: this file stays out of the build (src/pending).

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.EventsActivity
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.activies.PassesActivity
import com.talnotor.iss_free.entity.FriendlyMessage
import com.talnotor.iss_free.entity.NasaPlusData
import com.talnotor.iss_free.tv.TvMainActivity

import java.io.File
import java.io.InputStreamReader
import java.io.StringWriter
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Subclasses only have to supply the six abstract hooks at the end. The two instance methods use
 * nothing but the companion's shared reflection caches.
 */
abstract class ChampionBadgeUtilLib {
    companion object {
        /**
         * Reflection handles are cached process-wide. Each LookedUp flag makes the lookup run at
         * most once, even when it fails.
         */
        var setLayoutDirectionMethod: java.lang.reflect.Method? = null
        var setLayoutDirectionLookedUp = false
        var getLayoutDirectionMethod: java.lang.reflect.Method? = null
        var getLayoutDirectionLookedUp = false
        var setFrameMethod: Method? = null
        var setFrameLookedUp = false
        var viewFlagsField: Field? = null
        var viewFlagsFieldLookedUp = false

        /**
         * On API 23+ the result of DrawableApi23 is returned. Below that, true means the
         * reflective call succeeded.
         */
        fun setLayoutDirectionCompat(drawable: Drawable, layoutDirection: Int): Boolean {
            if (Build.VERSION.SDK_INT >= 23) {
                return DrawableApi23.setLayoutDirection(drawable, layoutDirection)
            }
            if (!setLayoutDirectionLookedUp) {
                try {
                    setLayoutDirectionMethod =
                        Drawable::class.java.getDeclaredMethod(
                            "setLayoutDirection",
                            Int::class.javaPrimitiveType
                        )
                    // setAccessible is needed because getDeclaredMethod can return a non-public
                    // method. Only NoSuchMethodException is caught, so any other exception from
                    // the lookup reaches the caller before the flag is set, and the lookup is
                    // tried again on the next call.
                    setLayoutDirectionMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to retrieve setLayoutDirection(int) method",
                        e
                    )
                }
                setLayoutDirectionLookedUp = true
            }
            if (setLayoutDirectionMethod != null) {
                try {
                    setLayoutDirectionMethod!!.invoke(drawable, layoutDirection)
                    // True means only that invoke returned normally. Nothing returned by
                    // setLayoutDirection itself is read.
                    return true
                } catch (e: Exception) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to invoke setLayoutDirection(int) via reflection",
                        e
                    )
                    // After an invoke failure the handle is dropped and the lookup flag stays set,
                    // so later calls return false without trying reflection again.
                    setLayoutDirectionMethod = null
                }
            }
            // Reached when the lookup found nothing, when an earlier invoke failed and dropped the
            // handle, or when this invoke has just failed.
            return false
        }

        /**
         * Unlike the layout-direction helpers, the three tint calls do no API-level branching here
         * and simply delegate to DrawableCompatHelper.
         */
        fun setTint(drawable: Drawable, tint: Int) {
            DrawableCompatHelper.setTint(drawable, tint)
        }

        fun setTintList(drawable: Drawable, tint: ColorStateList?) {
            DrawableCompatHelper.setTintList(drawable, tint)
        }

        fun setTintMode(drawable: Drawable, tintMode: PorterDuff.Mode?) {
            DrawableCompatHelper.setTintMode(drawable, tintMode)
        }

        /**
         * AppOpsManager.checkPackage throws SecurityException when package str does not belong to
         * uid i. That case maps to false, and any other exception propagates.
         */
        fun checkPackageAppOps(context: Context, str: String, i: Int): Boolean {
            // The service is fetched from clientInstance.context, not directly from the context
            // that was passed in.
            val clientInstance = ClientInstances.of(context)
            try {
                val systemService = clientInstance.context.getSystemService(
                    Context.APP_OPS_SERVICE
                ) as AppOpsManager?
                ?: throw NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null")
                systemService.checkPackage(i, str)
                return true
            } catch (unused: SecurityException) {
                return false
            }
        }

        /**
         * On API 23+, or for a TintAwareDrawable, the same object is returned. Otherwise callers
         * must use the returned wrapper, which holds the original.
         */
        fun wrapDrawable(drawable: Drawable): Drawable {
            if (Build.VERSION.SDK_INT >= 23 || drawable is TintAwareDrawable) {
                return drawable
            }
            val wrapper = CompatDrawable()
            // The wrapper's state is created and assigned before attach receives the drawable.
            // ensureInitialized then runs on every wrap, not only the first one.
            wrapper.state = wrapper.createState()
            wrapper.attach(drawable)
            CompatDrawable.ensureInitialized()
            return wrapper
        }

        /**
         * Reads a Parcelable stored under the given key in the nested "map_state" bundle.
         * Returns null if there is no "map_state" bundle.
         */
        fun getParcelableFromMapState(
            mapState: Bundle,
            key: String
        ): Parcelable? {
            // The class loader is set on both the outer and the nested bundle so the stored
            // Parcelables can be unparcelled with this class's loader. Also returns null when the
            // key is absent.
            val classLoader = ChampionBadgeUtilLib::class.java.classLoader
            // Class.getClassLoader returns null for classes from the bootstrap loader, and this
            // check rejects that case before the loader is assigned to the bundles.
            Preconditions2.checkNotNull(classLoader)
            mapState.classLoader = classLoader
            val mapStateBundle =
                mapState.getBundle("map_state") ?: return null
            mapStateBundle.classLoader = classLoader
            return mapStateBundle.getParcelable<Parcelable>(key)
        }

        /**
         * Returns the cached creator when there is one. Otherwise it first requires Play services
         * at the given minimum version and throws GooglePlayServicesNotAvailableException carrying
         * any non-zero status.
         */
        fun getMapRenderer(context: Context): CreatorProxy? {
            Preconditions2.checkNotNull(context)
            "preferredRenderer: " + "null"
            return rendererCreator ?: run {
                // For example, a status of 2 is thrown as
                // GooglePlayServicesNotAvailableException(2) while rendererCreator is still null,
                // so the next call checks availability again.
                PlayServicesAvailability.isGooglePlayServicesAvailable(
                    context,
                    13400000
                ).let {
                    // Any non-zero availability status aborts before anything is cached.
                    if (it != 0) {
                        throw GooglePlayServicesNotAvailableException(it)
                    }
                }
                // The creator is cached before it is queried, so if a later step throws, the next
                // call returns this creator without repeating the setup below.
                createCreatorImpl(context, null).also { rendererCreator = it }
                // The default 0 is never used unread, because either readInt overwrites it or the
                // RemoteException is rethrown.
                var rendererType = 0
                try {
                    val creator = rendererCreator!!
                    val parcel: Parcel = creator.zzJ(9, creator.zza())
                    rendererType = parcel.readInt()
                    parcel.recycle()
                } catch (remoteException: RemoteException) {
                    // RemoteException is checked, so every binder call in this method wraps it in
                    // the unchecked RuntimeRemoteException.
                    throw RuntimeRemoteException(remoteException)
                }

                // Only renderer type 2 gets the extra step that passes the loaded module context
                // to the creator. If its native library fails to load, the creator is rebuilt for
                // LEGACY.
                if (rendererType == 2) {
                    try {
                        val creator = rendererCreator!!
                        // createCreatorImpl has already filled rendererContext through
                        // loadMapsModule, so this returns the cached module context without
                        // loading anything.
                        val loadedRemoteContext: Context = loadMapsModule(context, null)
                        val parcel: Parcel = creator.zza()
                        zzc.zzg(
                            parcel,
                            BinderObjectWrapper(loadedRemoteContext)
                        )
                        creator.zzc(11, parcel)
                    } catch (e: UnsatisfiedLinkError) {
                        Log.w(
                            "w77",
                            "Caught UnsatisfiedLinkError attempting to load the LATEST renderer's native library. Attempting to use the LEGACY renderer instead."
                        )
                        // Clear the cached module context before retrying, because loadMapsModule
                        // returns any cached context as is and would otherwise ignore the LEGACY
                        // preference.
                        rendererContext = null
                        // Only UnsatisfiedLinkError leads here. The new creator comes from a fresh
                        // loadMapsModule call with LEGACY, which also refills rendererContext.
                        rendererCreator = createCreatorImpl(context, RendererType.LEGACY)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                // This runs for every renderer type, including after the LEGACY fallback, and
                // always on whatever creator is cached at this point.
                try {
                    val creator: zza = rendererCreator!!
                    // The cached context is returned again, so after the LEGACY fallback this
                    // passes the legacy module's resources rather than those of the first module.
                    val loadedRemoteContext: Context = loadMapsModule(context, null)
                    val parcel: Parcel = creator.zza()
                    zzc.zzg(
                        parcel,
                        BinderObjectWrapper(loadedRemoteContext.getResources())
                    )
                    parcel.writeInt(19000000)
                    creator.zzc(6, parcel)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // As the last expression of the run block, the cached creator becomes the result
                // of the whole call.
                rendererCreator;
            }
        }

        /**
         * Copies a number of well-known option fields from one MapState object to another one.
         */
        fun copyMapOptions(
            fromMapState: Bundle?,
            toMapState: Bundle?
        ) {
            // Does nothing when either bundle is null. Parcelables travel inside the nested
            // "map_state" bundle, while "position" and the low-bit ambient flag are top-level
            // keys. Keys absent in the source are left untouched in the target.
            if (fromMapState != null && toMapState != null) {
                // Each read goes through getParcelableFromMapState, which also sets the class
                // loader on fromMapState and its nested bundle as a side effect.
                val mapOptions = getParcelableFromMapState(fromMapState, "MapOptions")
                if (mapOptions != null) {
                    putParcelableIntoMapState(
                        toMapState,
                        "MapOptions",
                        mapOptions
                    )
                }
                val streetViewPanoramaOptions =
                    getParcelableFromMapState(fromMapState, "StreetViewPanoramaOptions")
                if (streetViewPanoramaOptions != null) {
                    putParcelableIntoMapState(
                        toMapState,
                        "StreetViewPanoramaOptions",
                        streetViewPanoramaOptions
                    )
                }
                val camera = getParcelableFromMapState(fromMapState, "camera")
                if (camera != null) {
                    putParcelableIntoMapState(toMapState, "camera", camera)
                }
                if (fromMapState.containsKey("position")) {
                    // A key that is present but holds null copies null into the target.
                    toMapState.putString("position", fromMapState.getString("position"))
                }
                // Because containsKey is checked first, the false default applies only when the
                // stored value is not a boolean. In that case getBoolean returns false and false
                // is written.
                if (fromMapState.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                    toMapState.putBoolean(
                        "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                        fromMapState.getBoolean(
                            "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                            false
                        )
                    )
                }
            }
        }

        /**
         * These are shared, process-wide caches for the maps path. loadMapsModule fills
         * rendererContext and getMapRenderer fills rendererCreator. The LEGACY fallback in
         * getMapRenderer resets rendererContext to null so that a different module can load.
         */
        var rendererContext: Context? = null
        var rendererCreator: CreatorProxy? = null

        /**
         * Load the maps module for the given renderer type. If that fails, it falls back to the
         * maps_dynamite module and then to the pre-Chimera context.
         *
         * @param context
         * @param preferredRenderer The preferred renderer, or null to use the default
         * @return A context that can be used to load the desired resources
         */
        fun loadMapsModule(
            context: Context,
            preferredRenderer: RendererType?
        ): Context {
            // Once a context is cached, every later call returns it whatever preferredRenderer is
            // passed. Callers that want another module must set rendererContext to null first.
            if (rendererContext != null) {
                return rendererContext!!
            }

            // The module choice depends on whether the UseLegacyRendererAsDefault marker class is present
            val hasLegacyDefaultMarker: Boolean = try {
                // Only the presence of the class counts. Class.forName resolves it with this
                // class's own loader, and the class is never instantiated.
                Class.forName("com.google.android.gms.maps.internal.UseLegacyRendererAsDefault")
                true
            } catch (e: ClassNotFoundException) {
                false
            }

            // Without the marker, only LEGACY selects the legacy module, and null or any other
            // value selects the core module.
            var mapsModuleName = "com.google.android.gms.maps_legacy_dynamite"
            if (!hasLegacyDefaultMarker) {
                if (preferredRenderer != RendererType.LEGACY) {
                    mapsModuleName = "com.google.android.gms.maps_core_dynamite"
                }
            } else {
                // This maps by ordinal, so it relies on the declaration order of RendererType.
                // With the marker present, a null preference selects maps_dynamite.
                mapsModuleName = when (preferredRenderer?.ordinal) {
                    0 -> "com.google.android.gms.maps_legacy_dynamite"
                    1 -> "com.google.android.gms.maps_core_dynamite"
                    else -> "com.google.android.gms.maps_dynamite"
                }
            }
            try {
                // Every Exception from loadModule is caught below. An Error is not caught, and in
                // that case rendererContext is left unset.
                rendererContext = ModuleVersionHelper.loadModule(
                    context, ModuleVersionHelper.defaultVersion,
                    mapsModuleName
                ).context
            } catch (e: Exception) {
                // Fallback order is the chosen module, then maps_dynamite, then the pre-Chimera
                // context. maps_dynamite is not tried twice when it was the first choice.
                if (mapsModuleName != "com.google.android.gms.maps_dynamite") {
                    try {
                        rendererContext =
                            ModuleVersionHelper.loadModule(
                                context, ModuleVersionHelper.defaultVersion,
                                "com.google.android.gms.maps_dynamite"
                            ).context
                    } catch (e2: Exception) {
                        Log.e("w77", "Failed to load maps module, use pre-Chimera", e2)
                        rendererContext =
                            PlayServicesAvailability.getFallbackContext(context)
                    }
                } else {
                    Log.e("w77", "Failed to load maps module, use pre-Chimera", e)
                    rendererContext = PlayServicesAvailability.getFallbackContext(context)
                }
            }
            return rendererContext!!
        }

        fun putParcelableIntoMapState(
            map: Bundle,
            key: String,
            value: Parcelable
        ) {
            // The nested bundle is created when absent and written back after each put. Other keys
            // already in it are kept, and an existing value under the same key is replaced.
            val classLoader = ChampionBadgeUtilLib::class.java.classLoader
            Preconditions2.checkNotNull(classLoader)
            // As in the reader, the class loader is set on both bundles so that an existing
            // map_state can be unparcelled before it is changed.
            map.classLoader = classLoader
            var mapState = map.getBundle("map_state")
            if (mapState == null) {
                mapState = Bundle()
            }
            mapState.classLoader = classLoader
            // For example, putting "camera" into an empty bundle gives a map_state holding only
            // camera. A later put of "MapOptions" into the same outer bundle gives a map_state
            // holding both camera and MapOptions.
            mapState.putParcelable(key, value)
            map.putBundle("map_state", mapState)
        }

        /**
         * The class is loaded through the module's class loader and needs a no-argument
         * constructor. A local ICreator implementation is reused, and any other binder is wrapped
         * in a CreatorProxy.
         */
        fun createCreatorImpl(context: Context, preferredRenderer: RendererType?): CreatorProxy? {
            Log.i("w77", "Making Creator dynamically")
            // The module is loaded outside the try, so its failures are not turned into
            // IllegalStateException.
            val classLoader = loadMapsModule(context, preferredRenderer).classLoader
            return try {
                val iBinder: IBinder
                Preconditions2.checkNotNull(classLoader)
                val cls =
                    classLoader.loadClass("com.google.android.gms.maps.internal.CreatorImpl")
                try {
                    // newInstance needs an accessible no-argument constructor. An instance that is
                    // not an IBinder fails the cast with ClassCastException, which none of the
                    // catches here turn into IllegalStateException.
                    iBinder = cls.newInstance() as IBinder
                    if (iBinder == null) {
                        return null
                    }
                    // If the in-process interface is already a CreatorProxy, it is returned as is.
                    // Otherwise, including when queryLocalInterface returns null, the raw binder
                    // is wrapped under the ICreator descriptor.
                    val iInterface =
                        iBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICreator")
                    return if (iInterface is CreatorProxy) {
                        iInterface
                    } else CreatorProxy(
                        iBinder,
                        "com.google.android.gms.maps.internal.ICreator"
                    )
                } catch (e: InstantiationException) {
                    throw IllegalStateException("Unable to instantiate the dynamic class " + cls.name, e)
                } catch (e2: IllegalAccessException) {
                    throw IllegalStateException("Unable to call the default constructor of " + cls.name, e2)
                }
            } catch (e3: ClassNotFoundException) {
                // A missing class, an abstract class or an inaccessible constructor all surface as
                // IllegalStateException.
                throw IllegalStateException(
                    "Unable to find dynamic class com.google.android.gms.maps.internal.CreatorImpl",
                    e3
                )
            }
        }

        /**
         * prepare() runs before size is read, so the check sees the prepared content. A holder
         * whose prepared size is 0 or less is replaced by the shared EMPTY instance, so callers
         * cannot count on getting their own holder back. For example, a holder of 3 items comes
         * back unchanged, and one of 0 becomes EMPTY.
         */
        fun nonEmptyOrDefault(holder: ContentHolder): ContentHolder {
            val content = holder.content
            content.prepare()
            if (content.size > 0) {
                return holder
            }
            return ContentHolder.EMPTY
        }

        val cache = ByteCodec(5)
        /**
         * On API 23+ only this drawable is cleared. Below that, the call also recurses into inset,
         * wrapped and container children.
         */
        fun clearColorFilterRecursive(drawable: Drawable) {
            if (Build.VERSION.SDK_INT >= 23) {
                drawable.clearColorFilter()
            } else {
                drawable.clearColorFilter()
                if (drawable is InsetDrawable) {
                    clearColorFilterRecursive((drawable as InsetDrawable).getDrawable()!!)
                } else if (drawable is DrawableWrapperSource) {
                    clearColorFilterRecursive((drawable as CompatDrawable).wrappedDrawable!!)
                } else if (drawable is DrawableContainer) {
                    val drawableContainerState: DrawableContainer.DrawableContainerState? =
                        drawable.constantState as? DrawableContainer.DrawableContainerState
                    // Only children held in the container's constant state are visited, and null
                    // children are skipped.
                    if (drawableContainerState != null) {
                        val count: Int = drawableContainerState.childCount
                        // For a container state with no children, the loop runs zero times.
                        for (i in 0 until count) {
                            val child: Drawable? = drawableContainerState.getChild(i)
                            if (child != null) {
                                clearColorFilterRecursive(child)
                            }
                        }
                    }
                }
            }
        }

        /**
         * A FailedCollector rethrows its stored error before the channel is read, and in that case
         * the channel is not cancelled.
         */
        suspend fun collectFlow(
            collector: ValueCollector,
            channel: ChannelSource,
            cancelConsumed: Boolean
        ) {
            if (collector is FailedCollector) {
                throw collector.error
            }
            var cause: CancellationException? = null
            try {
                // Each element the channel yields is passed to emit in order. The loop ends when
                // the channel's iterator reports no more elements, and a throw from emit stops it
                // at once.
                for (x in channel) {
                    collector.emit(x)
                }
            } catch (e: Throwable) {
                // A CancellationException is passed on as the cancel cause directly. Any other
                // failure is wrapped so the channel is cancelled with the original failure as its
                // cause.
                when (e) {
                    is CancellationException -> cause = e
                    else -> {
                        // Cancel the channel with a cancellation cause that keeps the original failure
                        val cancellationException =
                            CancellationException("Channel was consumed, consumer had failed")
                        // initCause works here because the exception was built with a message
                        // only, so its cause is still unset.
                        cancellationException.initCause(e)
                        cause = cancellationException
                    }
                }
                // The caller gets the original exception, never the wrapper. The wrapper goes only
                // to channel.cancel.
                throw e
            } finally {
                // On normal completion the cause is null. The channel is cancelled only when
                // cancelConsumed is set.
                if (cancelConsumed) {
                    // For example, if emit throws IllegalStateException and cancelConsumed is
                    // true, the channel is cancelled with a CancellationException whose cause is
                    // that IllegalStateException, and then the IllegalStateException reaches the
                    // caller. With cancelConsumed false, the channel is left as it is.
                    channel.cancel(cause)
                }
            }
        }

        /**
         * "exo_len" holds an 8-byte big-endian long, the ByteBuffer default order. For example,
         * bytes 00 00 00 00 00 00 04 00 give 1024. Returns -1 when the key is absent.
         */
        fun getContentLength(metadata: CacheMetadata): Long {
            // Only a CacheMetadataImpl is accepted. Any other CacheMetadata fails this cast with
            // ClassCastException.
            val metadataImpl: CacheMetadataImpl = metadata as CacheMetadataImpl
            if (metadataImpl.params.containsKey("exo_len")) {
                val bb: ByteBuffer =
                    ByteBuffer.wrap(metadataImpl.params.get("exo_len") as ByteArray)
                // getLong reads only the first 8 bytes. A shorter array throws
                // BufferUnderflowException, and bytes after the eighth are ignored.
                return bb.getLong()
            } else {
                return -1L
            }
        }

        fun getLayoutDirectionCompat(drawable: Drawable): Int {
            if (Build.VERSION.SDK_INT >= 23) {
                return DrawableApi23.getLayoutDirection(drawable)
            }
            // The lookup follows setLayoutDirectionCompat: one attempt, the flag set afterwards,
            // and exceptions other than NoSuchMethodException passed to the caller.
            if (!getLayoutDirectionLookedUp) {
                try {
                    getLayoutDirectionMethod =
                        Drawable::class.java.getDeclaredMethod("getLayoutDirection")
                    getLayoutDirectionMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to retrieve getLayoutDirection() method",
                        e
                    )
                }
                getLayoutDirectionLookedUp = true
            }
            if (getLayoutDirectionMethod != null) {
                try {
                    // Any exception from invoke or from the Int cast lands in the catch below and
                    // turns off the reflective path.
                    return getLayoutDirectionMethod!!.invoke(drawable) as Int
                } catch (e: Exception) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to invoke getLayoutDirection() via reflection",
                        e
                    )
                    // Same rule as setLayoutDirectionCompat: after a failure, later calls return 0
                    // without using reflection.
                    getLayoutDirectionMethod = null
                }
            }
            // 0 is returned when reflection is unavailable or has failed, so callers cannot tell
            // it apart from a genuine result of 0.
            return 0
        }

        /**
         * First requires that uid i owns the package. A package that fails the first isSigned
         * check but passes the second is accepted only when test keys are allowed.
         */
        fun isGmsSignatureValid(context: Context, i: Int): Boolean {
            if (!checkPackageAppOps(context, "com.google.android.gms", i)) {
                return false
            }
            val packageManager = context.packageManager
            val packageInfo: PackageInfo
            try {
                // A missing package is treated as a failed check rather than an error.
                packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64)
            } catch (e: PackageManager.NameNotFoundException) {
                if (Log.isLoggable("UidVerifier", 3)) {
                }
                return false
            }
            // verifier is used only for its context in the test-key check.
            val verifier = SessionId.of(context)
            if (packageInfo != null) {
                // Passing isSigned with false returns true at once, and failing both checks
                // returns false. Passing only the check with true returns true only when
                // isTestKeyAllowed agrees, and otherwise returns false after a warning.
                if (!SessionId.isSigned(packageInfo, false)) {
                    if (!SessionId.isSigned(packageInfo, true)) {
                        return false
                    }
                    if (!PlayServicesAvailability.isTestKeyAllowed(verifier.context)) {
                        Log.w(
                            "GoogleSignatureVerifier",
                            "Test-keys aren't accepted on this build."
                        )
                        return false
                    }
                }
                return true
            }
            return false
        }

        val sessionIdKey = ContextKey("session_id")
    }

    /**
     * If setFrame cannot be found, the call does nothing. An exception thrown inside setFrame is
     * rethrown as a RuntimeException carrying that exception as its cause.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameLookedUp) {
            try {
                // getDeclaredMethod matches parameter types exactly, so the array must hold the
                // primitive int type four times; the boxed Integer type would not match.
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame",
                    *arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!
                    )
                )
                setFrameMethod!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameLookedUp = true
        }
        if (setFrameMethod != null) {
            try {
                // The four ints are boxed into the varargs of invoke. An IllegalAccessException is
                // caught and leaves the view unchanged.
                setFrameMethod!!.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Clears the bits in mask 0xc and then ORs in viewFlags. For example, old 13 with viewFlags 4
     * gives 13 & ~12 = 1, then 1 | 4 = 5. Bits of viewFlags outside the mask are ORed in without
     * being cleared first.
     */
    fun setViewFlags(viewFlags: Int, view: View) {
        if (!viewFlagsFieldLookedUp) {
            try {
                // The field is read and written directly, so no View method runs for the change
                // and this call updates nothing else about the view.
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldLookedUp = true
        }
        // If the field was not found, the call has no effect.
        if (viewFlagsField != null) {
            try {
                val oldViewFlags = viewFlagsField!!.getInt(view)
                val mask = 0xc
                val newViewFlags = oldViewFlags and mask.inv() or viewFlags
                viewFlagsField!!.setInt(view, newViewFlags)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Subclasses implement these six hooks. None of the code here calls them, so their contracts
     * come from the subclass and its callers.
     */
    abstract fun onAttachThread(waiter: WaiterEntry?, thread: Thread?)
    abstract fun onMergeWrappers(waiter: WaiterEntry?, next: WaiterEntry?)
    abstract fun onCompareWrappers(ctx: ComparisonContext?, expected: ListenerEntry?, update: ListenerEntry?): Boolean
    abstract fun onCompareTriple(ctx: ComparisonContext?, expected: WaiterEntry?, update: WaiterEntry?): Boolean
    abstract fun onBindValues(first: Any?, second: Any?)
    abstract fun onCompareObjects(ctx: ComparisonContext?, expected: Any?, update: Any?): Boolean
}
