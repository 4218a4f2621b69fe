package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.IssModulesListActivity
import com.talnotor.iss_free.activies.MainActivity
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2
import com.talnotor.iss_free.application.IssHdLiveApplication
import com.talnotor.iss_free.entity.UserValue

import java.io.Closeable
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.locks.Lock

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object AppSettingsOpener {
    @JvmField
    var defaultHttpCache: HttpCache? = null

    @JvmField
    var cachedComponent: CachedComponent? = null

    @JvmField val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    @JvmField val XYZ_TO_RGB = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    @JvmField val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

    @JvmField val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    // Pool handed out for bitmaps that must not be recycled
    @JvmField val NO_RECYCLE_BITMAP_POOL = NoRecycleBitmapCache(25)

    @JvmField val DEFAULT_CALLBACK = DefaultCallback(21)

    @JvmField val cxlessClientMinimal = ModuleFlag("cxless_client_minimal", 1L)

    @JvmField val moduleFlagControl = ModuleFlag("module_flag_control", 1L)

    @JvmField val analyticsProtoEnumTranslation = ModuleFlag("analytics_proto_enum_translation", 1L)

    @JvmField val integerToIntegerMap = ModuleFlag("integer_to_integer_map", 1L)

    @JvmField val allFeatures = arrayOf(
            ModuleFlag("client_side_logging", 1L),
            cxlessClientMinimal,
            ModuleFlag("cxless_caf_control", 1L),
            moduleFlagControl,
            ModuleFlag("discovery_hint_supply", 1L),
            ModuleFlag("relay_casting_set_active_account", 1L),
            analyticsProtoEnumTranslation,
            integerToIntegerMap,
            ModuleFlag("relay_casting_set_remote_casting_mode", 1L),
            ModuleFlag("get_relay_access_token", 1L),
            ModuleFlag("get_cast_settings", 1L),
            ModuleFlag("set_bundle_setting", 1L),
            ModuleFlag("get_client_updated_info", 1L)
    )

    @JvmStatic
    fun infiniteOfSign(j: Long): Long {
        return if (j < 0) DurationOps.NEGATIVE_INFINITY else DurationOps.POSITIVE_INFINITY
    }

    /**
     * Difference of two values expressed in [unit], saturating to an infinite duration on overflow.
     */
    @JvmStatic
    fun saturatingFiniteDiff(value1: Long, value2: Long, unit: DurationScale): Long {
        val result = value1 - value2
        if (((result xor value1) and (result xor value2).inv()) < 0L) {
            val millis = DurationScale.MILLISECONDS
            if (unit.compareTo(millis) < 0) {
                val unitsInMilli = AdSizeHelper.convertDurationUnit(1L, millis, unit)
                val resultMs = value1 / unitsInMilli - value2 / unitsInMilli
                val resultUnit = value1 % unitsInMilli - value2 % unitsInMilli
                return DurationOps.plus(DurationConversions.toDuration(resultMs, millis),
                        DurationConversions.toDuration(resultUnit, unit))
            }
            return DurationOps.negate(infiniteOfSign(result))
        }
        return DurationConversions.toDuration(result, unit)
    }

    @JvmStatic
    fun sendFeedbackEmail(title: String, context: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.type = "message/rfc822"
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email_to)))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)

        BannerAdFragment.getDeviceKey(context)
        RemoteProvisioningWebKt.log("RemoteConfigWeb", "calling...")
        val info = "\n\n------------------------------------\nAndroid version: " + Preconditions3.androidVersion() +
                "\nApp version: " + (if (AppPreferences.isProUser(context)) "p" else "") + Preconditions3.appVersion(context) +
                "\nSupport id: " + BannerAdFragment.getDeviceId(context) + "\n\n------------------------------------\n\n"

        val userConfig = if (AppPreferences.isXpc(context)) "" else info

        val ro = if (AppPreferences.shouldEnableSml(context))
            "\n\n-------------------------------------------------------------------\nSupport id:\n" +
                    BannerAdFragment.getDeviceId(context) + "\n" +
                    (if (AppPreferences.isProUser(context)) "P version: 1" else "") +
                    "\n-------------------------------------------------------------------\n"
        else userConfig

        intent.putExtra(Intent.EXTRA_TEXT, ro)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_title)))
    }

    @JvmStatic
    fun openFacebookPage(context: Context) {
        var facebookUrl = "https://www.facebook.com/examplechannel"
        var facebookPageName = "examplepage"

        val packageManager = context.packageManager
        try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://facewebmodal/f?href=$facebookUrl"
            } else { //older versions of fb app
                facebookUrl = "fb://page/$facebookPageName"
            }
        } catch (e1: PackageManager.NameNotFoundException) {
            //normal web url
        }

        val facebookIntent = Intent(Intent.ACTION_VIEW)
        facebookIntent.data = Uri.parse(facebookUrl)
        try {
            context.startActivity(facebookIntent)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun openStorePage(context: Context) {
        var storePackageId: String? = null
        var storePageUrl: String? = null

        val store = StoreConfig.defaultStore
        if (store == InstallStore.GOOGLE_PLAY) {
            storePackageId = "market://details?id=com.example.stationviewer"
            storePageUrl = "https://play.google.com/store/apps/details?id=com.example.stationviewer"
        }
        if (store == InstallStore.AMAZON) {
            storePackageId = "http://www.amazon.com/gp/mas/dl/android?p=com.example.stationviewer"
        }
        val values = ArrayList<String>()

        val key = BannerAdFragment.getDeviceKey(context)
        if (!key.isEmpty()) {
            val firebaseDb = FirebaseDatabase.getInstance()
            val myRef = firebaseDb.getReference("user")
            val userValue = UserValue(context)
            userValue.lastTimeOpenedAppPage = Clock2.instance().now().time.toString()

            val df: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss ZZ")
            val cal = Clock2.instance().newCalendar()
            cal.time = Clock2.instance().now()
            cal.timeZone = TimeZone.getTimeZone("UTC")
            df.timeZone = TimeZone.getTimeZone("UTC")
            userValue.lastTimeOpenedAppPageFriendly = df.format(cal.time)
            myRef.child(key).setValue(userValue)
        }

        val uri = Uri.parse(storePackageId)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl)))
        }
    }

    @JvmStatic
    fun copyNotificationExtras(ini: Intent?, outi: Intent) {
        if (ini != null) {
            ini.getStringExtra("extraNotificationType")?.let { outi.putExtra("extraNotificationType", it) }
            ini.getStringExtra("extraNotificationSource")?.let { outi.putExtra("extraNotificationSource", it) }

            if (ini.getSerializableExtra("extraOpenActivity") != null) {
                outi.putExtra("extraOpenActivity", ini.getSerializableExtra("extraOpenActivity"))
            }
        }
    }

    @JvmStatic
    fun openPanoramaScreen(context: MainActivity, withDelay: Boolean) {
        val intent: Intent
        val localPanoramaKey = AppPreferences.getStringPreference(context, "panorama_type", "web1")

        if (localPanoramaKey == "native" || localPanoramaKey == "web1") {
            intent = Intent(context, IssModulesListActivity::class.java)
        } else {
            when (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !AppPreferences.getBooleanPreference(context, "support_parnorama_web", true)) {
                true -> intent = Intent(context, IssModulesListActivity::class.java)
                else -> intent = Intent(context, ModuleNavigationWebViewActivity2::class.java)
            }
        }

        if (withDelay){
            Handler().postDelayed(StartActivityRunnable(context, intent, 0), 256L)
        }
        else {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openInstagram(context: Context) {
        val uri = Uri.parse("http://instagram.com/_u/examplechannel")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        likeIng.setPackage("com.instagram.android")

        try {
            context.startActivity(likeIng)
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplechannel")))
        }
    }

    @JvmStatic
    fun openTwitter(context: Context) {
        try {
            // get the Twitter app if possible
            context.packageManager.getPackageInfo("com.twitter.android", 0)
            val tweet = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplechannel"))
            tweet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(tweet)
        } catch (e: Exception) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplechannel")))
        }

    }


    @JvmStatic
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun openStorageSettings(context: Context) {
        try {
            val intent = Intent("com.google.android.gms.app.settings.ManageSpaceActivity")
            intent.setClassName("com.google.android.gms", "com.google.android.gms.app.settings.ManageSpaceActivity")
            context.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", "com.google.android.gms", null)
                context.startActivity(intent)
            } catch (e1: Exception) {
                CrashReporter.getInstance().recordException(e1)
            }
            CrashReporter.getInstance().recordException(e)

        }
    }

    @JvmStatic
    fun requestExactAlarmPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val uri = Uri.fromParts("package", context.packageName, null)
                val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                CrashReporter.getInstance().recordException(e)
            }

        }
    }

    @JvmStatic fun requestIgnoreBatteryOptimization(context: Activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                val intent = Intent()
                val packageName = context.packageName
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (pm.isIgnoringBatteryOptimizations(packageName)) {
                    return
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                CrashReporter.getInstance().recordException(e)

                //show screen with the appropriate list of settings where the user can disable battery optimization for the app
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    CrashReporter.getInstance().recordException(e2)
                    Toast.makeText(context, context.getString(R.string.feature_unavailable), Toast.LENGTH_SHORT).show()

                }

            }

        }
    }

    /**
     * Uses the in-app review flow when enabled, otherwise opens the store page.
     */
    @JvmStatic fun rateApp(activity: Activity) {
        if (AppPreferences.getBooleanPreference(activity, "use_google_play_review_action", false)) {
            requestAppReview(activity)
            return
        }
        openStorePage(activity)
    }

    @JvmStatic
    fun requestAppReview(activity: Activity) {
        AppPreferences.setBooleanPreference(activity, "is_review_scheduled", false)
        if (AppPreferences.isXpc(activity)) {
            openStorePage(activity)
            return
        }
        if (ReviewGate.shouldSkipReview(activity)) {
            return
        }
        val application = IssHdLiveApplication.instance
        if (application.reviewManager == null) {
            val applicationContext = application.applicationContext
            val baseApplicationContext = applicationContext.applicationContext
            val context = baseApplicationContext ?: applicationContext
            application.reviewManager = InAppReviewManager(ReviewClient(context))
        }
        var reviewManager = application.reviewManager
        if (reviewManager == null) {
            val applicationContext = activity.applicationContext
            val context = applicationContext ?: activity
            reviewManager = InAppReviewManager(ReviewClient(context))
        }
        val reviewClient = reviewManager.reviewClient as ReviewClient
        val logger = ReviewClient.logger
        logger.info("requestInAppReview (%s)", reviewClient.packageName)
        val task: Task<Any>
        if (reviewClient.serviceConnection == null) {
            val args = arrayOfNulls<Any>(0)
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        PlayCoreLogger.format(logger.tag as String, "Play Store app is either not installed or not the official version", args))
            }
            val locale = Locale.getDefault()
            val errorNames = ReviewErrorCodes.errorNames
            val errorCode = -1
            val message = String.format(locale, "Review Error(%d): %s", -1,
                    if (!errorNames.containsKey(errorCode)) ""
                    else (errorNames[errorCode] as String?) +
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                            (ReviewErrorCodes.errorAnchors[errorCode] as String?) + ")")
            val status = Status(-1, message, null, null)
            task = Tasks.forException(ReviewException(status))
        } else {
            val source = TaskCompletionSource<Any>()
            val connection = reviewClient.serviceConnection
            val requestRunnable = ReviewRequestRunnable(reviewClient, source, source, 0)
            synchronized(connection.lock) {
                connection.pendingSources.add(source)
                source.task.addOnCompleteListener(TaskRemovalListener(connection, source, 5))
            }
            synchronized(connection.lock) {
                if (connection.connectionCount.getAndIncrement() > 0) {
                    val connectionLogger = connection.logger
                    val args = arrayOfNulls<Any>(0)
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        PlayCoreLogger.format(connectionLogger.tag as String, "Already connected to the service.", args)
                    }
                }
            }
            val connectRunnable = ReviewRequestRunnable(connection, source, requestRunnable, 1)
            connection.handler().post(connectRunnable)
            task = source.task
        }
        task.addOnCompleteListener(ReviewFlowListener(1, reviewManager, activity))
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        try {
            if (url == null) {
                return
            }
            if (context is Activity) {
                AdSizeHelper.openLink(context, url)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    /**
     * Builds the cache directives from the Cache-Control and Pragma headers.
     */
    @JvmStatic
    fun parseCacheControl(headers: HttpHeaders): CacheControlHeader {
        val size = headers.size()
        var canUseHeaderValue = true
        var headerValue: String? = null
        var noCache = false
        var noStore = false
        var maxAgeSeconds = -1
        var sMaxAgeSeconds = -1
        var isPrivate = false
        var isPublic = false
        var mustRevalidate = false
        var maxStaleSeconds = -1
        var minFreshSeconds = -1
        var onlyIfCached = false
        var noTransform = false
        var immutable = false
        for (i in 0 until size) {
            val name = headers.name(i)
            val value = headers.value(i)
            if (name.equals("Cache-Control", ignoreCase = true)) {
                if (headerValue == null) {
                    headerValue = value
                } else {
                    canUseHeaderValue = false
                }
            } else if (name.equals("Pragma", ignoreCase = true)) {
                canUseHeaderValue = false
            } else {
                continue
            }
            var pos = 0
            while (pos < value.length) {
                var tokenEnd = pos
                while (true) {
                    if (tokenEnd >= value.length) {
                        tokenEnd = value.length
                        break
                    }
                    if ("=,;".contains(value[tokenEnd])) {
                        break
                    }
                    tokenEnd++
                }
                val directive = value.substring(pos, tokenEnd).trim()
                val parameter: String?
                if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                    var parameterStart = tokenEnd + 1
                    // skip spaces and tabs before the parameter
                    while (true) {
                        if (parameterStart >= value.length) {
                            parameterStart = value.length
                            break
                        }
                        val c = value[parameterStart]
                        if (c != ' ' && c != '\t') {
                            break
                        }
                        parameterStart++
                    }
                    if (parameterStart < value.length && value[parameterStart] == '"') {
                        parameterStart++
                        val parameterEnd = value.indexOf('"', parameterStart)
                        parameter = value.substring(parameterStart, parameterEnd)
                        pos = parameterEnd + 1
                    } else {
                        pos = parameterStart
                        while (true) {
                            if (pos >= value.length) {
                                pos = value.length
                                break
                            }
                            if (",;".contains(value[pos])) {
                                break
                            }
                            pos++
                        }
                        parameter = value.substring(parameterStart, pos).trim()
                    }
                } else {
                    pos = tokenEnd + 1
                    parameter = null
                }
                if ("no-cache".equals(directive, ignoreCase = true)) {
                    noCache = true
                } else if ("no-store".equals(directive, ignoreCase = true)) {
                    noStore = true
                } else if ("max-age".equals(directive, ignoreCase = true)) {
                    maxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                    sMaxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("private".equals(directive, ignoreCase = true)) {
                    isPrivate = true
                } else if ("public".equals(directive, ignoreCase = true)) {
                    isPublic = true
                } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                    mustRevalidate = true
                } else if ("max-stale".equals(directive, ignoreCase = true)) {
                    maxStaleSeconds = HttpUtil.toNonNegativeInt(Int.MAX_VALUE, parameter)
                } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                    minFreshSeconds = HttpUtil.toNonNegativeInt(-1, parameter)
                } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                    onlyIfCached = true
                } else if ("no-transform".equals(directive, ignoreCase = true)) {
                    noTransform = true
                } else if ("immutable".equals(directive, ignoreCase = true)) {
                    immutable = true
                }
            }
        }
        val headerText = if (!canUseHeaderValue) null else headerValue
        return CacheControlHeader(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerText)
    }

    @JvmStatic
    fun parseContentTypeOrNull(s: String): ContentType? {
        return try {
            parseContentType(s)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
    }

    @JvmStatic
    fun midGrayLuminance(): Float {
        return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    /**
     * Returns the value paired with [key], or null when the key is not among [keys].
     */
    @JvmStatic
    fun valueForKey(key: String?, keys: Array<String?>, values: Array<String?>): String? {
        val count = Math.min(keys.size, values.size)
        for (i in 0 until count) {
            val candidate = keys[i]
            if (key == candidate) {
                return values[i]
            }
        }
        return null
    }

    @JvmStatic
    fun checkArgument(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(message.toString())
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, message: String?) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Closes [closeable], attaching a close failure to [cause] when there is one.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    @JvmStatic
    fun drawableToBitmapResource(bitmapCache: BitmapCache, drawable: Drawable, width: Int, height: Int): PooledBitmap? {
        var targetWidth = width
        var targetHeight = height
        val current = drawable.current
        var isRecycleable = false
        val bitmap: Bitmap?
        if (current is BitmapDrawable) {
            bitmap = current.bitmap
        } else if (current !is Animatable) {
            if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width")
                }
                bitmap = null
            } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                if (current.intrinsicWidth > 0) {
                    targetWidth = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    targetHeight = current.intrinsicHeight
                }
                val lock: Lock = TransformUtils.BITMAP_DRAWABLE_LOCK
                lock.lock()
                val drawnBitmap = bitmapCache.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                bitmap = drawnBitmap
                try {
                    val canvas = Canvas(drawnBitmap)
                    current.setBounds(0, 0, targetWidth, targetHeight)
                    current.draw(canvas)
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current +
                                    " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height")
                }
                bitmap = null
            }
            isRecycleable = true
        } else {
            bitmap = null
        }
        return PooledBitmap.obtain(if (!isRecycleable) NO_RECYCLE_BITMAP_POOL else bitmapCache, bitmap)
    }

    @JvmStatic
    fun createSavedState(restoredState: Bundle?, defaultState: Bundle?): SavedStateValues {
        if (restoredState == null) {
            if (defaultState == null) {
                return SavedStateValues()
            }
            val state = HashMap<String, Any?>()
            for (key in defaultState.keySet()) {
                state[key] = defaultState.get(key)
            }
            return SavedStateValues(state)
        }
        val keys: ArrayList<*>? = restoredState.getParcelableArrayList("keys")
        val values: ArrayList<*>? = restoredState.getParcelableArrayList("values")
        if (keys == null || values == null || keys.size != values.size) {
            throw IllegalStateException("Invalid bundle passed as restored state")
        }
        val state = LinkedHashMap<String, Any?>()
        for (i in 0 until keys.size) {
            state[keys[i] as String] = values[i]
        }
        return SavedStateValues(state)
    }

    @JvmStatic
    fun decrypt(encrypted: String): String? {
        try {
            val iv = IvParameterSpec("RandomInitVector".toByteArray(Charsets.UTF_8))
            val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(Charsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            val decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
            return String(decrypted)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean {
        if (a !== b) {
            return a != null && a.equals(b)
        }
        return true
    }

    @JvmStatic
    fun parseContentType(s: String): ContentType {
        val typeSubtype = ContentType.TYPE_SUBTYPE.matcher(s)
        if (!typeSubtype.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"" + s + '"')
        }
        typeSubtype.group(1).lowercase(Locale.US)
        typeSubtype.group(2).lowercase(Locale.US)
        val parameterNamesAndValues = ArrayList<String?>()
        val parameter = ContentType.PARAMETER.matcher(s)
        var pos = typeSubtype.end()
        while (pos < s.length) {
            parameter.region(pos, s.length)
            if (parameter.lookingAt()) {
                val name = parameter.group(1)
                if (name == null) {
                    pos = parameter.end()
                    continue
                }
                var value = parameter.group(2)
                if (value == null) {
                    value = parameter.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                pos = parameter.end()
                continue
            }
            throw IllegalArgumentException(
                    "Parameter is not formatted correctly: \"" + s.substring(pos) + "\" for: \"" + s + '"')
        }
        return ContentType(s, parameterNamesAndValues.toTypedArray())
    }

    @JvmStatic
    fun getAttributeValue(parser: XmlPullParser, name: String): String? {
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            if (parser.getAttributeName(i) == name) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Looks the column up by its plain name first, then by its backtick-quoted name.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        val columnIndex = cursor.getColumnIndex(name)
        if (columnIndex >= 0) {
            return columnIndex
        }
        return cursor.getColumnIndexOrThrow("`$name`")
    }

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? {
        return DrawableManager.getInstance().getDrawable(context, resId)
    }

    @JvmStatic
    fun lStarToColor(l: Float): Int {
        if (l < 1f) {
            return 0xFF000000.toInt()
        }

        if (l > 99f) {
            return 0xFFFFFFFF.toInt()
        }

        val fy = (16.0f + l) / 116.0f
        val fyHighPow = fy * fy * fy
        val fx = fy * fy * fy
        val fz = fy * fy * fy

        val y = if (l > 8.0f) fyHighPow else l / 903.2963f

        val x = if (fx > 0.008856452f) fx else (116.0f * fy - 16.0f) / 903.2963f
        val z = if (fz > 0.008856452f) fz else (116.0f * fy - 16.0f) / 903.2963f

        val whitePoint = WHITE_POINT_D65

        val xScaled = x * whitePoint[0]
        val yScaled = y * whitePoint[1]
        val zScaled = z * whitePoint[2]

        return ColorMath.fromXyz(xScaled, yScaled, zScaled)
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isEndTag(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == XmlPullParser.END_TAG && parser.name == name
    }

    @JvmStatic
    fun isCausedByInterruption(e: Throwable): Boolean {
        if (e is InterruptedException) {
            return true
        }
        if (e != e.cause) {
            val cause = e.cause
            if (cause != null) {
                return isCausedByInterruption(cause)
            }
        }
        return false
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isStartTag(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == XmlPullParser.START_TAG && parser.name == name
    }

    @JvmStatic
    fun srgbChannelToLuminance(channel: Int): Float {
        val nonGammaCorrectedValue = channel / 255.0f

        val linearValue = when {
            nonGammaCorrectedValue <= 0.04045f -> nonGammaCorrectedValue / 12.92f
            else -> Math.pow(((nonGammaCorrectedValue + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
        }

        return linearValue * 100.0f
    }

    /**
     * Wraps [supplier] so that its value is computed once; already memoizing suppliers are returned as they are.
     */
    @JvmStatic
    fun memoize(supplier: ValueSupplier): ValueSupplier {
        if (supplier !is SimpleMemoizer) {
            if (supplier is SerializableMemoizer) {
                return supplier
            }
            if (supplier is Serializable) {
                return SerializableMemoizer(supplier)
            }
            val memoizer = SimpleMemoizer()
            memoizer.delegate = supplier
            return memoizer
        }
        return supplier
    }
}
