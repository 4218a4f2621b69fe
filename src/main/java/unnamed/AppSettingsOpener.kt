/*
 * Collects stateless helpers used across the app: launching external screens (email, social apps,
 * store pages, system settings, the in-app review flow, URLs), small argument checks, XML and
 * cursor lookups, a Base64 AES decryption routine and sRGB/XYZ color constants with luminance
 * math. Every method is a JVM static on a singleton object, so callers share no state here beyond
 * the review manager stored on the application instance and values read through AppPreferences.
 * Most launchers wrap startActivity in try/catch and either fall back to a second intent or report
 * the exception to CrashReporter, so a missing target app never crashes the caller.
 */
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
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.database.FirebaseDatabase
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

    /**
     * A 3x3 row-major matrix: each row is dotted with an XYZ vector to give one CAM16 RGB
     * component.
     */
    @JvmField val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /**
     * A 3x3 row-major matrix applied the same way, each row producing one output channel from XYZ.
     */
    @JvmField val XYZ_TO_RGB = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    /**
     * The D65 reference white as X, Y, Z, scaled so that Y is 100, the same 0 to 100 scale
     * srgbChannelToLuminance returns.
     */
    @JvmField val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

    /**
     * Each row maps linear sRGB to one XYZ component; the middle row holds the luminance weights,
     * so its coefficients sum to 1.0.
     */
    @JvmField val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    /**
     * Builds a mailto intent to the configured feedback address and shows a chooser; the body is a
     * diagnostic block whose content depends on three preference flags.
     */
    @JvmStatic
    fun sendFeedbackEmail(title: String, context: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.type = "message/rfc822"
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email_to)))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)

        BannerAdFragment.getDeviceKey(context)
        Log.d("RemoteConfigWeb", "calling...")
        // The standard block carries the Android release, the app version (prefixed with "p" for
        // pro users) and the support id, framed by dashed separators.
        val info = "\n\n------------------------------------\nAndroid version: " + Build.VERSION.RELEASE +
                "\nApp version: " + (if (AppPreferences.isProUser(context)) "p" else "") + Preconditions3.formatVersion(context) +
                "\nSupport id: " + BannerAdFragment.getDeviceId(context) + "\n\n------------------------------------\n\n"

        // When isXpc is set the diagnostic block is dropped and the body is empty.
        val userConfig = if (AppPreferences.isXpc(context)) "" else info

        // shouldEnableSml takes precedence over both other cases, replacing the body with a
        // shorter block that holds only the support id and, for pro users, a version marker.
        val ro = if (AppPreferences.shouldEnableSml(context))
            "\n\n-------------------------------------------------------------------\nSupport id:\n" +
                    BannerAdFragment.getDeviceId(context) + "\n" +
                    (if (AppPreferences.isProUser(context)) "P version: 1" else "") +
                    "\n-------------------------------------------------------------------\n"
        else userConfig

        intent.putExtra(Intent.EXTRA_TEXT, ro)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_title)))
    }

    /**
     * Picks a URL based on the installed Facebook app: a facewebmodal deep link wrapping the web
     * URL, a page deep link for older builds, or the plain web URL when the app is absent.
     */
    @JvmStatic
    fun openFacebookPage(context: Context) {
        var facebookUrl = "https://www.facebook.com/examplechannel"
        var facebookPageName = "examplepage"

        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, leaving
            // facebookUrl as the web address.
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

    /**
     * Opens the listing for the configured store, first recording in Firebase when the store page
     * was last opened.
     */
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
        // The Firebase write happens only when a device key exists; the record is stored under
        // that key in the "user" node and replaces any previous value there.
        if (!key.isEmpty()) {
            val firebaseDb = FirebaseDatabase.getInstance()
            val myRef = firebaseDb.getReference("user")
            val userValue = UserValue(context)
            // Stores the raw epoch milliseconds as a string alongside a readable copy formatted
            // below.
            userValue.lastTimeOpenedAppPage = Clock2.instance().now().time.toString()

            // Both the calendar and the formatter are set to UTC, so the readable stamp always
            // ends in +0000, e.g. "05/03/2024 14:07:09 +0000".
            val df: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss ZZ")
            val cal = Clock2.instance().newCalendar()
            cal.time = Clock2.instance().currentDate()
            cal.timeZone = TimeZone.getTimeZone("UTC")
            df.timeZone = TimeZone.getTimeZone("UTC")
            userValue.lastTimeOpenedAppPageFriendly = df.format(cal.time)
            myRef.child(key).setValue(userValue)
        }

        // Tries the store's own scheme first; if no activity handles it, the web listing URL is
        // opened instead.
        val uri = Uri.parse(storePackageId)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl)))
        }
    }

    /**
     * Copies the notification type, source and open-activity extras from ini to outi; each is
     * copied only when present, so existing values on outi are never overwritten with null, and a
     * null ini is a no-op.
     */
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

    /**
     * Chooses the panorama screen from the "panorama_type" preference, defaulting to "web1".
     */
    @JvmStatic
    fun openPanoramaScreen(context: MainActivity, withDelay: Boolean) {
        val intent: Intent
        val localPanoramaKey = AppPreferences.getStringPreference(context, "panorama_type", "web1")

        // "native" and "web1" both open the module list; any other value opens the web view
        // screen, unless the device is below API 24 or "support_parnorama_web" is false.
        if (localPanoramaKey == "native" || localPanoramaKey == "web1") {
            intent = Intent(context, IssModulesListActivity::class.java)
        } else {
            when (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !AppPreferences.getBooleanPreference(context, "support_parnorama_web", true)) {
                true -> intent = Intent(context, IssModulesListActivity::class.java)
                else -> intent = Intent(context, ModuleNavigationWebViewActivity2::class.java)
            }
        }

        // With a delay, the start is posted 256 ms later on a Handler bound to the calling
        // thread's looper, so this must be called from a thread that has one, normally the main
        // thread.
        if (withDelay){
            Handler().postDelayed(StartActivityRunnable(context, intent, 0), 256L)
        }
        else {
            context.startActivity(intent)
        }
    }

    /**
     * Targets the Instagram app by package; when it is not installed, startActivity throws
     * ActivityNotFoundException and the profile opens in a browser.
     */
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
        // Any failure, whether the app is missing (NameNotFoundException) or its start fails,
        // falls through to the web profile.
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


    /**
     * Opens this app's details page in system settings; failures are only reported, never
     * rethrown.
     */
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

    /**
     * Tries the Play services storage management screen first, then that package's app details
     * page; the first failure is reported even when the fallback succeeds.
     */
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

    /**
     * The exact alarm request screen exists only from Android 12 (API 31), so older versions do
     * nothing.
     */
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

    /**
     * From API 23 on, asks the user to exempt this app from battery optimization, returning early
     * when it is already exempt.
     */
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
                // If the direct request cannot be shown, the general optimization settings list is
                // tried, and a "feature unavailable" toast is shown only when that fails too.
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

    /**
     * The "is_review_scheduled" flag is cleared before any early return, so every call consumes a
     * pending review request even when no review is shown.
     */
    @JvmStatic
    fun requestAppReview(activity: Activity) {
        AppPreferences.setBooleanPreference(activity, "is_review_scheduled", false)
        if (AppPreferences.isXpc(activity)) {
            openStorePage(activity)
            return
        }
        // Launching the review flow against a finishing activity would fail, so the request is
        // skipped.
        if (activity.isFinishing) {
            return
        }
        val application = IssHdLiveApplication.instance
        // The review manager is created lazily and kept on the application singleton, so later
        // calls reuse the same instance; the application context is preferred over the activity.
        if (application.reviewManager == null) {
            application.reviewManager = ReviewManagerFactory.create(application.applicationContext ?: activity)
        }
        val reviewManager = application.reviewManager
        // The flow is two-step: requestReviewFlow must succeed before launchReviewFlow can use its
        // ReviewInfo; on failure only a warning is logged and no fallback opens.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result)
            } else {
                Log.w("AppSettingsOpener", "requestInAppReview failed", task.exception)
            }
        }
    }

    /**
     * A null URL does nothing. Activities delegate to AdSizeHelper.openLink, while other contexts
     * need FLAG_ACTIVITY_NEW_TASK because they have no task to start an activity in.
     */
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
     * Always posts to the main looper, even when already on the main thread, so the runnable runs
     * later rather than inline.
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
    }

    /**
     * Converts a CIE L* of 50 back to luminance Y on a 0 to 100 scale: (66 / 116)^3 = 0.1842,
     * times 100 gives about 18.42.
     */
    @JvmStatic
    fun midGrayLuminance(): Float {
        return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    /**
     * Returns the value paired with [key], or null when the key is not among [keys].
     */
    @JvmStatic
    fun valueForKey(key: String?, keys: Array<String?>, values: Array<String?>): String? {
        // Only the overlapping length is scanned, so surplus entries in the longer array are
        // ignored; on duplicate keys the first match wins, and a null key matches a null entry.
        val count = Math.min(keys.size, values.size)
        for (i in 0 until count) {
            val candidate = keys[i]
            if (key == candidate) {
                return values[i]
            }
        }
        return null
    }

    /**
     * A null message becomes the literal text "null" through toString().
     */
    @JvmStatic
    fun checkArgument(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(message.toString())
        }
    }

    /**
     * Throws with no message, so callers learn only that a negative value was passed.
     */
    @JvmStatic
    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Throws NullPointerException carrying message when reference is null; otherwise returns
     * without effect.
     */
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
        // Without a pending cause, a close failure propagates to the caller; with one, the close
        // failure is attached to cause as suppressed so the original error is not masked. A null
        // closeable is ignored.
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

    /**
     * Base64-decodes the input, decrypts it with AES in CBC mode with PKCS5 padding using fixed
     * key and IV bytes, and builds a string with the platform default charset; any failure (bad
     * Base64, wrong padding, bad length) prints the stack trace and returns null.
     */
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

    /**
     * Identical references, including two nulls, are equal; otherwise a non-null a decides through
     * equals, and a null a against a non-null b gives false.
     */
    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean {
        if (a !== b) {
            return a != null && a.equals(b)
        }
        return true
    }

    /**
     * Matches on the attribute's name alone and returns the first match, or null when the current
     * element has no such attribute.
     */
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
        // If neither form is found, the cursor's own getColumnIndexOrThrow throws
        // IllegalArgumentException.
        val columnIndex = cursor.getColumnIndex(name)
        if (columnIndex >= 0) {
            return columnIndex
        }
        return cursor.getColumnIndexOrThrow("`$name`")
    }

    /**
     * Inspects only the parser's current event and does not advance it.
     */
    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isEndTag(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == XmlPullParser.END_TAG && parser.name == name
    }

    /**
     * Walks the cause chain recursively and returns true if any link is an InterruptedException;
     * the walk ends at a null cause or at an exception that is its own cause.
     */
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

    /**
     * Like isEndTag, this reads the current event only and leaves the parser's position unchanged.
     */
    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isStartTag(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == XmlPullParser.START_TAG && parser.name == name
    }

    /**
     * Undoes the sRGB transfer curve for one 0 to 255 channel and returns linear light on a 0 to
     * 100 scale.
     */
    @JvmStatic
    fun srgbChannelToLuminance(channel: Int): Float {
        val nonGammaCorrectedValue = channel / 255.0f

        val linearValue = when {
            // Dark values use the linear segment: channel 10 gives 0.0392 / 12.92 = 0.00304,
            // returned as 0.304.
            nonGammaCorrectedValue <= 0.04045f -> nonGammaCorrectedValue / 12.92f
            else -> Math.pow(((nonGammaCorrectedValue + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
        }

        return linearValue * 100.0f
    }

}
