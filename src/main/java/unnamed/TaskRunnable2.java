/*
 * Runs one of four UI or billing tasks, chosen by the int selector given at construction, with
 * four untyped slots that each case casts to the types it needs. Case 2 opens a profile dialog for
 * a user picked from a search. Case 10 turns a purchase query result into a status or details
 * dialog and then closes the billing connection. Case 11 records a device-blocked flag and fires a
 * one-shot callback, and case 12 advances a rotating welcome image. The instance holds no mutable
 * state of its own; cases 11 and 12 share state through the arrays passed in.
 */
package unnamed;

import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activies.WelcomeActivity;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.entity.DeviceAccountsListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import de.hdodenhof.circleimageview.CircleImageView;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


/**
 * Every field is final and set once by a constructor, so a given instance always runs the same
 * case with the same arguments.
 */
public final class TaskRunnable2 implements Runnable {

    /**
     * Selects the case in run(). Any value not listed there, including negatives, does nothing
     * (the bundled libraries' types run in TaskRunnable2Lib).
     */
    public final int type;
    /**
     * Generic slots whose meaning depends on type. Case 2 reads a search fragment, an optional
     * user id, a chat user and an avatar view. Case 10 reads a callback, a billing client, a
     * result and a purchase list. Case 11 reads an activity, device data, a flag array and a task.
     * Case 12 reads a runner, an index holder, URLs and an image view.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Stores the four objects in slot order first, second, third, fourth.
     */
    public TaskRunnable2(Object object, Object object2, Object object3, Object object4, int selector) {
        this.type = selector;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
    }

    /**
     * The String goes into second, and the second and third objects move to third and fourth.
     * Under Java overload resolution, a call whose fourth argument has static type String binds
     * here rather than to the all-Object constructor, so that string lands in second, not fourth.
     */
    public TaskRunnable2(Object object, Object object2, Object object3, String string, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.fourth = object3;
        this.second = string;
    }

    /**
     * Same slot mapping as the previous overload; it is chosen when the String is the third
     * argument. A call with Strings in both the third and fourth positions would not compile,
     * because neither overload is more specific.
     */
    public TaskRunnable2(Object object, Object object2, String string, Object object3, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.second = string;
        this.fourth = object3;
    }

    /**
     * Fixes the selector at 10, so this constructor only builds the purchase-summary task.
     */
    public TaskRunnable2(MultiCallback3 target, BillingClient payload, BillingResult detail, List list) {
        this.type = 10;
        this.first = target;
        this.second = payload;
        this.third = detail;
        this.fourth = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                CircleImageView circleImageView = (CircleImageView) this.fourth;
                FullUserSearchFragment fullUserSearchFragment = (FullUserSearchFragment) this.first;
                FriendlyMessage friendlyMessage = new FriendlyMessage();
                ChatUserValue chatUserValue = (ChatUserValue) this.third;
                friendlyMessage.setName(chatUserValue.getName());
                friendlyMessage.setEmail(chatUserValue.getEmail());
                friendlyMessage.setPhotoUrl(chatUserValue.getPhotoUrl());
                // A non-null String in second overrides the chat user's own id for the profile;
                // with null the chat user's id is used.
                friendlyMessage.setUserId((String) this.second != null ? (String) this.second : chatUserValue.getUserId());
                try {
                    // getParentFragmentManager throws IllegalStateException when the fragment is
                    // not attached; the catch below logs that or any other failure instead of
                    // crashing the runnable.
                    FragmentManager fragmentManager = fullUserSearchFragment.getParentFragmentManager();
                    ProfileFragment profileDialog = new ProfileFragment();
                    profileDialog.miniAvatarBitmap = HttpUtils.getBitmapFromView(circleImageView);
                    profileDialog.profileUser = friendlyMessage;
                    // The viewer as the chat hands it to the search: email, name, photo and
                    // chat id, in the profile's viewer fields.
                    profileDialog.viewerEmail = fullUserSearchFragment.userEmail;
                    profileDialog.extraText = fullUserSearchFragment.userName;
                    profileDialog.cachedValue = fullUserSearchFragment.userPhotoUrl;
                    profileDialog.cachedState = fullUserSearchFragment.userId;
                    profileDialog.cachedSet = fullUserSearchFragment.excludedUserIds;
                    // The tag passed here is the one the dialog is added under in the parent
                    // fragment manager.
                    profileDialog.show(fragmentManager, "fullSearchProfileDialog");
                    return;
                } catch (Exception e) {
                    Log.e("FullUserSearchDialog", "Error showing profile dialog", e);
                    return;
                }
            case 10:
                // The callback's helper carries the settings fragment in its secondary field; the
                // activity is read from that fragment.
                SunSatelliteHelper sunSatelliteHelper = (SunSatelliteHelper) ((MultiCallback3) this.first).helper;
                FragmentActivity activity = ((SettingsPreferenceFragment) sunSatelliteHelper.secondary).getHostActivity();
                BillingClient billingClient = (BillingClient) this.second;
                // With no host activity there is nowhere to show a dialog, so the connection is
                // closed and the task ends; the other exit closes it too.
                if (activity == null) {
                    billingClient.endConnection();
                    return;
                }
                BillingResult billingResult = (BillingResult) this.third;
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) sunSatelliteHelper.secondary;
                List<Purchase> purchases = (List) this.fourth;
                // Response code 0 is BillingClient's OK code; any other code goes to the error
                // dialog that shows the result's debug message.
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.isEmpty()) {
                        // No purchases
                        if (settingsPreferenceFragment.getHostActivity() != null) {
                            // Check if premium is active from a source other than Google Play
                            boolean isPro = AppPreferences.isProUser(settingsPreferenceFragment.getHostActivity());
                            // isPro ends true only when the pro flag is set and the stored
                            // purchase source is not "google_play". For example, flag set with
                            // source "google_play" gives false, which leads to the no-purchases
                            // dialog with its verify-by-email button; flag set with any other
                            // source shows the premium-active message.
                            if (isPro) {
                                FragmentActivity actIsPro = settingsPreferenceFragment.getHostActivity();
                                isPro = AppPreferences.isProUser(actIsPro);
                                if (isPro) {
                                    String source = AppPreferences.getProPurchaseSource(actIsPro);
                                    isPro = !"google_play".equals(source);
                                }
                            }

                            if (isPro) {
                                ColorQuantizer dialog = new ColorQuantizer(1, false);
                                dialog.show(settingsPreferenceFragment.getHostActivity(),
                                    settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                                    settingsPreferenceFragment.getString(R.string.purchases_premium_active_message));
                            } else if (settingsPreferenceFragment.getHostActivity() != null) {
                                // This branch also requires a host activity; its first button runs
                                // ActionListener selector 13 on the fragment, and its second runs
                                // MultiModeHandler selector 13.
                                ColorQuantizer dialog = new ColorQuantizer(1, false);
                                dialog.firstButtonLabel = settingsPreferenceFragment.getString(R.string.purchases_verify_by_email_action);
                                dialog.firstButtonAction = new ActionListener(settingsPreferenceFragment, 13);
                                dialog.secondButtonLabel = settingsPreferenceFragment.getString(R.string.ok);
                                dialog.secondButtonAction = new MultiModeHandler(13);
                                dialog.show(settingsPreferenceFragment.getHostActivity(),
                                    settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                                    settingsPreferenceFragment.getString(R.string.purchases_no_purchases_message));
                            }
                        }
                    } else {
                        StringBuilder purchaseDetails = new StringBuilder();
                        // Built once for all purchases; it renders the month name, a two-digit
                        // day, a four-digit year, the literal word "at" and 24-hour time, in the
                        // device locale.
                        DateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy 'at' HH:mm", Locale.getDefault());

                        int i2 = 0;
                        while (i2 < purchases.size()) {
                            Purchase purchase = purchases.get(i2);
                            StringBuilder pb = purchaseDetails;

                            // A separator of box-drawing dashes, wrapped in <br/> tags, goes only
                            // before the second and later entries, so the list has none at either
                            // end.
                            if (i2 > 0) {
                                pb.append("<br/><br/>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500<br/><br/>");
                            }

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_product_id)).append(":<br/>");
                            // Only the first product id is shown. Ids containing "proversion" or
                            // "remove_ads" are replaced by the localized premium-version label.
                            if (!purchase.getProducts().isEmpty()) {
                                String productId = purchase.getProducts().get(0);
                                if (productId.contains("proversion") || productId.contains("remove_ads")) {
                                    productId = settingsPreferenceFragment.getString(R.string.purchase_product_premium_version);
                                }
                                pb.append(productId);
                            }
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_order_number)).append(":<br/>");

                            String purchaseOrderId = null;
                            boolean orderIdRetrieved = false;

                            try {
                                // Try getOriginalJson() via reflection
                                try {
                                    // The order id is sought in three ways in turn: the "orderId"
                                    // key of the purchase's original JSON, then a public
                                    // getOrderId method, then a declared orderId field. A missing
                                    // method or field only moves on to the next way. optString
                                    // with a null fallback yields null when the key is absent.
                                    java.lang.reflect.Method getOriginalJson = Purchase.class.getMethod("getOriginalJson");
                                    if (getOriginalJson != null) {
                                        String originalJson = (String) getOriginalJson.invoke(purchase);
                                        if (originalJson != null && !originalJson.isEmpty()) {
                                            org.json.JSONObject json = new org.json.JSONObject(originalJson);
                                            purchaseOrderId = json.optString("orderId", null);
                                            if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                                orderIdRetrieved = true;
                                            }
                                        }
                                    }
                                } catch (NoSuchMethodException ignored) {}

                                // Try getOrderId() via reflection
                                if (!orderIdRetrieved) {
                                    // Reached only when the JSON had no non-empty orderId.
                                    try {
                                        java.lang.reflect.Method getOrderId = Purchase.class.getMethod("getOrderId");
                                        if (getOrderId != null) {
                                            purchaseOrderId = (String) getOrderId.invoke(purchase);
                                            if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                                orderIdRetrieved = true;
                                            }
                                        }
                                    } catch (NoSuchMethodException ignored) {}
                                }

                                // Try private field orderId
                                if (!orderIdRetrieved) {
                                    // setAccessible is needed because the field may not be public;
                                    // a missing field leaves the id null.
                                    try {
                                        java.lang.reflect.Field orderIdField = Purchase.class.getDeclaredField("orderId");
                                        orderIdField.setAccessible(true);
                                        purchaseOrderId = (String) orderIdField.get(purchase);
                                        if (purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                            orderIdRetrieved = true;
                                        }
                                    } catch (NoSuchFieldException ignored) {
                                        purchaseOrderId = null;
                                    }
                                }
                            } catch (Exception e) {
                                // Any other failure, such as a JSONException from malformed JSON
                                // or an invoke or access error, skips the remaining lookups, and
                                // the entry shows the "order not available" text.
                                ErrorLogger.logException(e, new StringBuilder("Could not get orderId from purchase: "),
                                    "SettingsPreferenceFragment");
                                purchaseOrderId = null;
                                orderIdRetrieved = false;
                            }

                            if (orderIdRetrieved && purchaseOrderId != null && !purchaseOrderId.isEmpty()) {
                                pb.append(purchaseOrderId);
                            } else {
                                pb.append(settingsPreferenceFragment.getString(R.string.purchase_order_not_available));
                            }
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_date)).append(":<br/>");
                            long purchaseTime = purchase.getPurchaseTime();
                            pb.append(dateFormat.format(new Date(purchaseTime)));
                            pb.append("<br/><br/>");

                            pb.append(settingsPreferenceFragment.getString(R.string.purchase_state)).append(":<br/>");
                            // State 1 is the library's PURCHASED value; every other state value,
                            // not just pending, is shown with the pending label.
                            String state = purchase.getPurchaseState() == 1 ?
                                settingsPreferenceFragment.getString(R.string.purchase_state_purchased) :
                                settingsPreferenceFragment.getString(R.string.purchase_state_pending);
                            pb.append(state);
                            i2++;
                            purchaseDetails = pb;
                        }

                        ColorQuantizer dialog = new ColorQuantizer(1, false);
                        dialog.show(settingsPreferenceFragment.getHostActivity(),
                            settingsPreferenceFragment.getString(R.string.purchase_details_title),
                            purchaseDetails.toString());
                    }
                } else {
                    ColorQuantizer dialog = new ColorQuantizer(1, false);
                    dialog.show(settingsPreferenceFragment.getHostActivity(),
                        settingsPreferenceFragment.getString(R.string.pref_title_purchases_status),
                        settingsPreferenceFragment.getStringWithArg(R.string.purchases_error, billingResult.getDebugMessage()));
                }
                // Reached after any dialog in case 10 has been shown.
                billingClient.endConnection();
                return;
            case 11:
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) this.first;
                DeviceAccountsListValue deviceData = (DeviceAccountsListValue) this.second;
                // accessPending is true only when device data is present and reports the device as
                // blocked; null data counts as not blocked.
                userGalleryActivity.accessPending = deviceData != null && deviceData.isDeviceBlocked();
                boolean[] pendingCallbackFired = (boolean[]) this.third;
                // The one-element array is a flag shared by whoever built these runnables. The
                // first run to see false sets it and runs the task; later runs that share the same
                // array skip it, so the task fires at most once.
                if (!pendingCallbackFired[0]) {
                    pendingCallbackFired[0] = true;
                    ((BackgroundTask3) this.fourth).run();
                }
                return;
            case 12:
                WelcomeActivity welcomeActivity = (WelcomeActivity) ((TaskRunner) this.first).owner;
                // A destroyed or finishing activity gets no image update, and the index is not
                // advanced.
                if (welcomeActivity.isDestroyed() || welcomeActivity.isFinishing()) return;
                int[] indexHolder = (int[]) this.second;
                String[] imageUrls = (String[]) this.third;
                String[] notificationImageUrls = WelcomeActivity.NOTIFICATION_IMAGES;
                // The shared holder advances before loading and wraps around: with three URLs,
                // index 2 becomes (2 + 1) % 3 = 0. The first image loaded is the one after the
                // stored index, and an empty URL array makes the modulo throw ArithmeticException.
                indexHolder[0] = (indexHolder[0] + 1) % imageUrls.length;
                int index = indexHolder[0];
                ImageView imageView = (ImageView) this.fourth;
                welcomeActivity.loadImage(imageUrls[index], imageView);
                // The fade-in is started only after loadImage has been asked to fill the view.
                imageView.startAnimation(welcomeActivity.fadeInAnimation);
                return;
        }
    }
}
