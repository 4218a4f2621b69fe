/*
 * Collects static helpers for a pass-prediction app: refreshing predicted passes and their alarms,
 * building TV dialogs, and small checks and formatters. A refresh starts in updatePasses, which
 * picks a device fix or an IP lookup. pruneAlarmsAndRetrieve clears the previously scheduled pass
 * alarms and starts a new search whose results go to a listener. createPassAndNotify turns each
 * found pass into a Pass and schedules its alarm. Every dialog follows the same order: inflate a
 * layout, wrap it in InsetAlertDialog, wire listeners, make the window transparent, then show it;
 * sizeDialogWindow later tells the layouts apart by the view ids they contain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.Pass

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AppUtils2 {

    abstract fun resolve(key: String, anObject: MutableList<Any>): List<*>?

    companion object {
        // Process-wide switch read and cleared only by suppressLayoutSafe; once it turns false it
        // stays false, so later calls below API 29 skip the call entirely.
        @JvmField
        var suppressLayoutAvailable: Boolean = true

        @JvmField
        val sentinel = SortingComparator(12)

        @JvmField
        val removedTaskToken = MultiCallbackHandler("REMOVED_TASK", 15)

        @JvmField
        val closedEmptyToken = MultiCallbackHandler("CLOSED_EMPTY", 15)

        // Replaces the window's default background with a transparent one, so any visible
        // background comes from the dialog's own inflated view; each dialog here calls it just
        // before show().
        @JvmStatic
        fun makeWindowTransparent(dialog: androidx.appcompat.app.AlertDialog) {
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        @JvmField
        val tag015 = byteArrayOf(0x30, 0x31, 0x35, 0x00)
        // Cancels every pass alarm recorded in preferences, prunes finished WorkManager work once,
        // then starts a new pass search for the given coordinates. Results are not returned; they
        // reach the RolloutsPublisher attached as the helper's listener.
        @JvmStatic
        fun pruneAlarmsAndRetrieve(context: Context, lat: Double?, lng: Double?, alt: Double?) {
            try {
                val passHelper = TlePassHelper()
                passHelper.init2(context, lat.toString(), lng.toString(), alt.toString())

                // A single-element array serves as a mutable Int cell, so the listener built below
                // can update it after this method has returned.
                val counter: IntArray = intArrayOf(0)

                // the stored count is read again on every pass, as the alarms are cancelled
                var index = 0
                while (index < AppPreferences.getInt(context, "pass_alarm_request_code_count", 0)) {
                    // Request codes run from 201 up to 200 plus the stored count; a stored count
                    // of 3 cancels 201, 202 and 203.
                    val pendingRequestCode = index + 201
                    AppUtilities.cancelAlarm(context, pendingRequestCode)
                    index++
                }
                // Resets the count only after the loop, so the next call starts with nothing left
                // to cancel until new alarms are recorded.
                AppPreferences.putInt(context, "pass_alarm_request_code_count", 0)

                // Pruning is guarded by the stored flag, so it runs once until that flag is
                // cleared elsewhere.
                if (!AppUtilities.isWorkPruned(context)) {
                    androidx.work.WorkManager.getInstance(context).pruneWork()
                    AppUtilities.workPruned = true
                    Logger2.log("MyWorkerManager", "Work pruned")
                }

                // The listener must be attached before findVisiblePasses runs. When tleHelper is
                // null, both steps are skipped and no search happens, without any error.
                val listener = RolloutsPublisher(context, counter, lat, lng)
                passHelper.tleHelper?.let { it.listener = listener }
                val count = "20".toInt()

                passHelper.tleHelper?.let { it.findVisiblePasses(-1, count.toDouble()) }

            } catch (e: Exception) {
                Logger2.log("PassRetrieverAsync", "entered exception of retrieve()")

                CrashReporter.getInstance().recordException(e)
            }
        }

        // Shows a QR code for the app's store page; it returns at once if the activity is already
        // finishing.
        @JvmStatic
        fun showDiscoverMoreDialog(activity: Activity) {
            if (activity.isFinishing) return

            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_tv_discover_more, null)

            val builder = InsetAlertDialog(activity, 0)
            (builder.params as DialogParams).view = dialogView
            val dialog = builder.create()

            val qrView = dialogView.findViewById<ImageView>(R.id.tv_discover_more_qr)!!
            val dismissButton = dialogView.findViewById<Button>(R.id.tv_discover_more_close)!!

            // The QR side is 168 dp converted to pixels for this screen; at a density of 2.0 that
            // is 336 px.
            val sizeInDp = 168f
            val resizedInt = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeInDp,
                activity.resources.displayMetrics
            ).toInt()
            val sharedAppUrl = activity.getString(R.string.play_store_app_url)
            val qrBitmap: Bitmap? = SnackbarHelper.createQrBitmap(resizedInt, sharedAppUrl)
            // If no bitmap could be made, the dialog still shows, just without the QR image.
            if (qrBitmap != null) {
                qrView.setImageBitmap(qrBitmap)
            }

            dismissButton.setOnClickListener(DialogButtonAction(dialog, 5))
            dialog.setOnShowListener(AppUtils2Listener(dialog, activity, dismissButton, 2))

            Analytics.getInstance().logFeatureOpened(activity, "tv_discover_more", "tv_rail")
            makeWindowTransparent(dialog)
            dialog.show()
        }

        // Shows one of two paywalls and returns without showing anything for a null or finishing
        // activity. The alternative QR paywall is chosen only when the last country found by IP is
        // "ru", ignoring case, and the enable_russian_market_link_payment preference is true.
        // Otherwise the in-app purchase paywall is shown.
        @JvmStatic
        fun showPaywallDialog(
            activity: Activity?,
            billingHelper: BillingHelper?,
            source: String?,
            onUnlocked: Runnable?
        ) {
            if (activity == null || activity.isFinishing) return

            val checker = ProxyChecker::class.java
            val tbankPaywallEnabled = "ru".equals(AppPreferences.getLastCountryByIp(activity), ignoreCase = true) &&
                AppPreferences.getBoolean(
                    activity,
                    "enable_russian_market_link_payment",
                    false
                )

            if (tbankPaywallEnabled) {
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_tv_tbank_paywall, null)
                val builder = InsetAlertDialog(activity, 0)
                (builder.params as DialogParams).view = dialogView
                val dialog = builder.create()
                val primaryButton = dialogView.findViewById<Button>(R.id.tv_tbank_paywall_redeem)!!
                val secondaryButton: View = dialogView.findViewById<Button>(R.id.tv_tbank_paywall_dismiss)!!
                val qrView = dialogView.findViewById<ImageView>(R.id.tv_tbank_paywall_qr)!!
                // One-element boolean arrays act as shared mutable flags. The same instances go to
                // both the button listener and the dismiss listener, so both read and write one
                // value.
                val handledResult = booleanArrayOf(false)
                val onUnlockedTriggered = booleanArrayOf(false)

                val dismissWithoutResult = DeferredRunnable(
                    1,
                    activity,
                    onUnlocked,
                    onUnlockedTriggered
                )

                val qrSizePx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    148f,
                    activity.resources.displayMetrics
                ).toInt()

                // The link carries source, locale and a millisecond timestamp, so each dialog
                // opening encodes a different URL in the QR image.
                val paywallUrl = Uri.parse("https://paywall.example/remove-ads")
                    .buildUpon()
                    .appendQueryParameter("source", "android_tv")
                    .appendQueryParameter("locale", "ru")
                    .appendQueryParameter("ts", System.currentTimeMillis().toString())
                    .apply {
                        // The country and email parameters are added only when the stored values
                        // are non-null and non-empty; otherwise they are left out of the query.
                        AppPreferences.getLastCountryByIp(activity)
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { appendQueryParameter("countryByIp", it) }
                        AppPreferences.getUserEmail(activity)
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { appendQueryParameter("customer_email", it) }
                    }
                    .build()
                    .toString()

                val qrBitmap = SnackbarHelper.createQrBitmap(qrSizePx, paywallUrl)

                if (qrBitmap != null) qrView.setImageBitmap(qrBitmap)

                primaryButton.setOnClickListener(DialogHolder(activity, handledResult, dialog, 4))

                secondaryButton.setOnClickListener(DialogButtonAction(dialog, 3))

                dialog.setOnDismissListener(DismissListener2(1, activity, dismissWithoutResult, handledResult))
                dialog.setOnShowListener(AppUtils2Listener(dialog, activity, primaryButton, 1))

                // Logs that the paywall was viewed and that purchase was tapped as soon as this
                // dialog opens, before the user presses anything.
                Analytics.getInstance().setPurchaseSource(source)
                Analytics.getInstance().logPaywallViewed(activity, source)
                Analytics.getInstance().logPurchaseTapped(activity, null, "tbank_website")
                makeWindowTransparent(dialog)
                dialog.show()
                // Ending here keeps the in-app paywall below from being built as well.
                return
            }

            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_tv_map_pro_paywall, null)
            val builder = InsetAlertDialog(activity, 0)
            (builder.params as DialogParams).view = dialogView
            val dialog = builder.create()
            val primaryButton = dialogView.findViewById<Button>(R.id.tv_pro_paywall_unlock)!!
            val secondaryButton: View = dialogView.findViewById<Button>(R.id.tv_pro_paywall_dismiss)!!
            val handledResult = booleanArrayOf(false)
            val onUnlockedTriggered = booleanArrayOf(false)

            val dismissWithoutResult = DeferredRunnable(
                0,
                activity,
                onUnlocked,
                onUnlockedTriggered
            )

            // With a null billingHelper, or a null or empty price, the button falls back to the
            // unpriced label.
            val resolvedPrice = billingHelper?.getFormattedPrice()


            if (!resolvedPrice.isNullOrEmpty()) {
                primaryButton.text = activity.getString(R.string.tv_map_pro_paywall_cta_priced, resolvedPrice)
            } else {
                primaryButton.text = activity.getString(R.string.tv_map_pro_paywall_cta)
            }

            // Gets the billing helper, both callbacks and the shared handledResult flag, the same
            // flag the dismiss listener below receives.
            primaryButton.setOnClickListener(TvProUnlockClickListener(billingHelper, activity, dialog, dismissWithoutResult, handledResult, source, onUnlocked))

            secondaryButton.setOnClickListener(DialogButtonAction(dialog, 2))

            dialog.setOnDismissListener(DismissListener2(0, activity, dismissWithoutResult, handledResult))
            dialog.setOnShowListener(AppUtils2Listener(dialog, activity, primaryButton, 0))
            Analytics.getInstance().logPaywallViewed(activity, source)
            makeWindowTransparent(dialog)
            dialog.show()
        }



        // Asks for an email to restore a web purchase. The dialog is neither cancelable nor closed
        // by outside touches, so only its own buttons and key handling can close it.
        @JvmStatic
        fun showRestoreWebDialog(activity: Activity?, onSuccess: Runnable?) {
            if (activity == null || activity.isFinishing) return

            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_tv_restore_web, null)
            val emailInput = dialogView.findViewById<EditText>(R.id.tv_restore_web_input)!!
            val submitButton = dialogView.findViewById<Button>(R.id.tv_restore_web_confirm)!!
            val cancelButton: View = dialogView.findViewById<Button>(R.id.tv_restore_web_cancel)!!
            val builder = InsetAlertDialog(activity, 0)
            (builder.params as DialogParams).view = dialogView
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // Prefills any saved email and puts the cursor at its end, so the user can keep typing
            // or delete from there.
            AppPreferences.getUserEmail(activity)?.let { existingEmail ->
                emailInput.setText(existingEmail)
                emailInput.setSelection(existingEmail.length)
            }

            // shared by the restore action and the back-key listener
            val isRestoreInProgress = booleanArrayOf(false)

            // One restore action is shared by the submit button, the keyboard's editor action and
            // key events on the input, so all three start the same restore.
            val restoreEmail = ActionModeCallbackHelper(
                activity,
                emailInput,
                isRestoreInProgress,
                submitButton,
                dialog,
                onSuccess
            )

            submitButton.setOnClickListener(ClickActionListener(restoreEmail, 4))
            cancelButton.setOnClickListener(DialogHolder(activity, emailInput, dialog, 5))
            emailInput.setOnEditorActionListener(EditorActionHandler(restoreEmail, 5))
            emailInput.setOnKeyListener(ViewListener3(restoreEmail, 1))
            // Gets the same isRestoreInProgress array as the restore action, so back-key handling
            // can read the state that action sets.
            dialog.setOnKeyListener(
                DialogBackKeyListener(
                    activity,
                    emailInput,
                    isRestoreInProgress,
                    submitButton,
                    dialog
                )
            )
            dialog.setOnShowListener(AppUtils2Listener(dialog, activity, emailInput, 3))
            makeWindowTransparent(dialog)
            dialog.show()
        }


        // From API 29 on, suppressLayout is called directly. Below that, the call is tried once;
        // if the method is missing, NoSuchMethodError clears suppressLayoutAvailable and every
        // later call returns without trying.
        @JvmStatic
        fun suppressLayoutSafe(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
                return
            }

            if (!suppressLayoutAvailable) return

            try {
                group.suppressLayout(suppress)
            } catch (e: NoSuchMethodError) {
                suppressLayoutAvailable = false
            }
        }


        // Uses the device location only when fine-location permission is granted and the user has
        // not set a manual location. In every other case, and on any exception, it falls back to
        // the IP-based task on AsyncTask's executor.
        @JvmStatic
        fun updatePasses(context: Context) {
            try {
                val locationSource = LocationSourceHolder(context)

                // A result of 0 from checkSelfPermission is PackageManager.PERMISSION_GRANTED.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && !AppPreferences.isManualLocation(context)) {
                    Logger2.log("PassRetrieverAsync", "entered isLocationPermissionGranted(context) && !SharedPreferencesManager.isManualLocation(context)")
                    locationSource.requestLocation(LocationPriority.NETWORK_THEN_GPS, CacheManager(context, locationSource, false, 29))
                    // Returning here means the IP fallback runs only when the device location path
                    // was not taken.
                    return
                }

                AsyncTask.execute(IpGeoTask(context, 1))

            } catch (e: Exception) {
                // The fallback runs before the exception is recorded, so passes are still
                // requested even when reporting the crash fails.
                Logger2.log("PassRetrieverAsync", "entered exception of updatePasses")
                AsyncTask.execute(IpGeoTask(context, 1))

                CrashReporter.getInstance().recordException(e)
            }
        }

        // Does nothing if the activity or the billing helper is null; otherwise it replaces the
        // helper's purchase-success listener with one built from the activity and onUnlocked.
        @JvmStatic
        fun attachPurchaseListener(activity: Activity?, billingHelper: BillingHelper?, onUnlocked: Runnable?) {
            if (activity == null || billingHelper == null) return
            billingHelper.setPurchaseSuccessListener(SunSatelliteHelper(7, activity, onUnlocked))
        }

        /**
         * Builds the [Pass] for the given data and schedules its notification; returns null
         * for a pass that is neither visible nor in daylight.
         */
        @JvmStatic
        fun createPassAndNotify(context: Context, passData: VisiblePass, lat: Double, lng: Double, index: Int): Pass? {
            // delayMillis is the time until the pass minus one extra millisecond, so a pass 30
            // minutes away gives 1,799,999 ms.
            val calendar = Clock2.getInstance().createCalendar()
            val passTime: Calendar = passData.timeCalendar
            val delayMillis = passTime.timeInMillis - calendar.timeInMillis - 1L
            // Visibility is checked first, so a visible pass always gets type 1 and a reminder,
            // whether its peak is at night or not.
            if (isVisiblePass(passData)) {
                val pass = Pass(passData, 1, "http://flaticons.net/icons/Education/Instrument-Telescope.png")
                pass.setVisible(true)
                // The reminder fires the configured number of minutes early; with a 10-minute
                // setting, 1,799,999 becomes 1,199,999 ms.
                val reminderDelay = delayMillis - AppPreferences.getReminderMinutes(context) * 60000
                val content = context.getString(
                    R.string.notification_visible_pass_content,
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(passTime.time)
                )
                AppUtilities.scheduleAlarm(
                    context, context.getString(R.string.notification_title_visible_pass), content, reminderDelay,
                    "visible_pass", index + 200, 1002, false
                )
                return pass
            }
            // A pass that is not visible gets a daylight alarm at the pass time itself, with no
            // early reminder, but only when its peak is not at night.
            if (!passData.peak.isNight) {
                val pass = Pass(
                    passData, 0,
                    "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lng +
                            "&zoom=3&size=300x300&maptype=hybrid&key=unused"
                )
                pass.setVisible(false)
                AppUtilities.scheduleAlarm(
                    context, context.getString(R.string.notification_title_pass),
                    context.getString(
                        R.string.notification_daylight_pass_content,
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(passTime.time)
                    ), delayMillis, "pass", index + 200, 1002, false
                )
                return pass
            }
            // Reached only by passes that are not visible and peak at night; these get no Pass and
            // no alarm.
            return null
        }

        @JvmStatic
        fun hideKeyboard(view: View?, activity: Activity?) {
            if (activity != null && view != null) {
                // Passing 0 as the flags hides the soft keyboard unconditionally for the window
                // the view belongs to.
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        /** Sizes the TV dialog window by which layout it shows, centered and wrapping its content. */
        @JvmStatic
        fun sizeDialogWindow(dialog: Dialog, activity: Activity?) {
            val window = dialog.window
            if (window != null && activity != null) {
                val displayMetrics = activity.resources.displayMetrics
                // The dialog type is found by which marker view id the layout contains; a dialog
                // with none of these ids gets the widest settings in the final branch.
                val isDiscoverMore = dialog.findViewById<View>(R.id.tv_discover_more_qr) != null
                val isRestoreWeb = dialog.findViewById<View>(R.id.tv_restore_web_input) != null
                val isProSuccess = dialog.findViewById<View>(R.id.tv_pro_success_confetti) != null
                val widthFraction: Float
                val maxWidthDp: Int
                val minWidthDp: Int
                if (isDiscoverMore) {
                    widthFraction = 0.42f
                    maxWidthDp = 420
                    minWidthDp = 340
                } else if (isRestoreWeb) {
                    widthFraction = 0.48f
                    maxWidthDp = 480
                    minWidthDp = 360
                } else if (isProSuccess) {
                    widthFraction = 0.52f
                    maxWidthDp = 520
                    minWidthDp = 400
                } else {
                    widthFraction = 0.58f
                    maxWidthDp = 560
                    minWidthDp = 420
                }
                // The width is a fraction of the screen, capped at the maximum. Take a 1920 px
                // screen at density 2.0 with the default settings: 0.58 × 1920 = 1113 px, which is
                // under the 1120 px maximum and over the 840 px minimum, so 1113 px is used.
                var width = (displayMetrics.widthPixels * widthFraction).toInt()
                val maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDp.toFloat(), displayMetrics).toInt()
                val minWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidthDp.toFloat(), displayMetrics).toInt()
                if (width > maxWidth) {
                    width = maxWidth
                }
                // The minimum is enforced only if the screen is wider than it; on a screen no
                // wider than the minimum, the fraction-based width is kept.
                window.setLayout(
                    if (width >= minWidth || displayMetrics.widthPixels <= minWidth) width else minWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.CENTER)
            }
        }

        @JvmStatic
        fun checkArgument(message: String?, condition: Boolean) {
            // A null message becomes the text "null" through toString().
            if (!condition) throw IllegalArgumentException(message.toString())
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Valid indices are 0 through size - 1, so any index fails when size is 0 or negative.
            if (index < 0 || index >= size) throw IndexOutOfBoundsException()
        }

        @JvmStatic
        fun checkFlag(flag: Boolean) {
            // Throws IllegalStateException without a message when the flag is false.
            if (!flag) throw IllegalStateException()
        }


        @JvmStatic
        fun requireState(flag: Boolean){
            // Same test as checkFlag, but it throws IllegalArgumentException instead.
            if(!flag) throw IllegalArgumentException()
        }

        @JvmStatic
        fun isFutureVisible(passData: VisiblePass): Boolean {
            // A visible pass counts as future while its peak is after now; a pass that is not
            // visible counts as future while its start is after now.
            return (isVisiblePass(passData) && Date(passData.peak.time.getMillis()).after(Clock2.getInstance().currentDate()))
                    || !isVisiblePass(passData) && Date(passData.start.time.getMillis()).after(Clock2.getInstance().currentDate())
        }

        @JvmStatic
        fun isVisiblePass(passData: VisiblePass): Boolean {
            // A pass counts as visible if any of its three points (peak, ascent or descent) is
            // visible.
            return passData.peak.isVisible || passData.ascent.isVisible || passData.descent.isVisible
        }

        @JvmField
        val tag010 = byteArrayOf(0x30, 0x31, 0x30, 0x00)

        @JvmField
        val tag009 = byteArrayOf(0x30, 0x30, 0x39, 0x00)

        @JvmField
        val tag005 = byteArrayOf(0x30, 0x30, 0x35, 0x00)

        @JvmField
        val tag001 = byteArrayOf(0x30, 0x30, 0x31, 0x00)

        @JvmField
        val tag001Alt = byteArrayOf(0x30, 0x30, 0x31, 0x00)

        @JvmField
        val tag002 = byteArrayOf(0x30, 0x30, 0x32, 0x00)
        // Rounds to the nearest whole unit and right-aligns the result to six characters. For
        // example, 1,499,999 ns gives (1,499,999 + 500,000) / 1,000,000 = 1, shown as "  1 ms".
        // Each threshold sits half a unit below 1000, so 999,499 ns stays "999 µs" rather than
        // rounding up to "1000 µs".
        @JvmStatic
        fun formatDuration(nanos: Long): String {
            val text = when {
                // " s " is padded with one additional space for alignment with " ms"
                nanos <= -999500000 -> "${(nanos - 500000000) / 1000000000} s "
                // Negative values subtract half a unit instead of adding it, because integer
                // division truncates toward zero; -1,500 ns becomes (-1,500 - 500) / 1,000 = -2
                // µs.
                nanos <= -999500 -> "${(nanos - 500000) / 1000000} ms"
                nanos <= 0 -> "${(nanos - 500) / 1000} \u00B5s"
                nanos < 999500 -> "${(nanos + 500) / 1000} \u00B5s"
                nanos < 999500000 -> "${(nanos + 500000) / 1000000} ms"
                else -> "${(nanos + 500000000) / 1000000000} s "
            }
            return String.format("%6s", text)
        }
        @JvmStatic
        fun parseControlPoint(index: Int,content: Array<String?>): Float {
            val controlPoint = content[index]!!.toFloat()
            if (controlPoint < 0 || controlPoint > 1) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $controlPoint")
            }
            return controlPoint
        }

        // Returns "today" or "tomorrow" when the pass start falls on that calendar day, otherwise
        // the full date in the app's locale. Days are compared as dd/MM/yyyy strings, so the time
        // of day never affects the result.
        @JvmStatic
        fun dayLabel(context: Context, pass: Pass): String {
            val tnCalendar = Clock2.getInstance().createCalendar()
            // Moves the copy forward one day, so this calendar stands for tomorrow at the current
            // time.
            tnCalendar.add(Calendar.DATE, 1)

            val todayCalendar = Clock2.getInstance().createCalendar()
            val passDateCalendar = pass.startTimeCalendar
            val todaySdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            val todayStr = todaySdf.format(todayCalendar.time)
            val passDateStr = todaySdf.format(passDateCalendar.time)

            if (todayStr == passDateStr) {
                return context.getString(R.string.today)
            } else {
                val tomorrowSdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val tomorrowStr = tomorrowSdf.format(tnCalendar.time)
                val passDateCalendar = pass.startTimeCalendar
                val passDateStr = tomorrowSdf.format(passDateCalendar.time)

                if (tomorrowStr == passDateStr) {
                    return context.getString(R.string.tomorrow)
                } else {
                    val dateFormat = DateFormat.getDateInstance(
                        DateFormat.FULL,
                        AppUtilities.getLocale(context)
                    )
                    // The full-date label is formatted from startTimeIlumCalendar, not from the
                    // start calendar used for the comparisons above.
                    return dateFormat.format(pass.startTimeIlumCalendar.time)
                }
            }
        }


        // Classifies a pass the same way createPassAndNotify does, but schedules no alarm and
        // never returns null: every pass that is not visible, night or not, becomes type 0.
        @JvmStatic
        fun createPassUnchecked(passData: VisiblePass): Pass {
            val pass: Pass
            if (isVisiblePass(passData)) {
                pass = Pass(passData, 1, "http://flaticons.net/icons/Education/Instrument-Telescope.png")
                pass.setVisible(true)
            } else {
                pass = Pass(passData, 0, "")
                pass.setVisible(false)
            }
            return pass
        }
        /** The user went to rate the app: the rate prompt is not offered again. */
        @JvmStatic
        fun markRated(context: Context) {
            // apply() writes the preference in the background, so the method returns before the
            // change reaches disk.
            android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply()
        }

        // True only for text shaped like a call of the given name: "foo(x)" and "foo()" match
        // "foo", but "foo" and "foo(x" do not.
        @JvmStatic
        fun startsWithCall(s: String, name: String): Boolean =
            s.startsWith("$name(") && s.endsWith(')')
    }


}
