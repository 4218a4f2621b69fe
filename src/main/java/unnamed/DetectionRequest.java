/*
 * One listener object serves two unrelated jobs, chosen by which callback fires: as a database
 * value listener it runs a paginated user-name search, and as a billing-client state listener it
 * reports connection results to a billing helper. The source, target and value fields are reused.
 * For search they hold the cache, the query text and the page offset. For billing they hold the
 * helper, the client instance and the connection generation. Search results and failures both go
 * through the cache's callback, failures as an empty list with hasMore false.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.talnotor.iss_free.entity.ChatUserValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DetectionRequest implements BillingClientStateListener, ValueEventListener {
    /**
     * Fixed at 2 by the search constructor; the general constructor takes it from the caller.
     */
    public final int kind;
    public Object target;
    public int value;
    public Object source;

    public DetectionRequest(int value, UserSearchCache source, String target) {
        kind = 2;
        this.source = source;
        this.target = target;
        this.value = value;
    }

    public DetectionRequest(Object source, int value, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.value = value;
        this.target = target;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("ChatUserSearchDatabase", "Paginated search cancelled: " + databaseError.getMessage());
        // Cancellation is reported as an empty page with hasMore false, so the waiting caller
        // still gets a response.
        UserSearchHolder mCallback = (UserSearchHolder) ((UserSearchCache) this.source).callback;
        if (mCallback != null) {
            mCallback.onResults(new ArrayList<>(), false);
        }
    }

    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        StringBuilder builder = new StringBuilder("Billing setup result generation=");
        final int generation = this.value;
        ErrorLogger.appendAndLog(builder.append(generation).append(" code=").append(billingResult.getResponseCode()).append(" message="),
            billingResult.getDebugMessage(), "BillingUtilHelper");
        final BillingHelper helper = (BillingHelper) this.source;
        // A callback from an earlier client or an older connection attempt is dropped, so it
        // cannot reset the state of the current attempt.
        if (helper.billingClient != (BillingClient) this.target
            || helper.connectionGeneration != generation) {
            return;
        }

        // Setup has answered, so the pending timeout watchdog is cancelled before the connecting
        // flag is cleared.
        helper.mainHandler.removeCallbacks(helper.connectionWatchdog);
        helper.connecting = false;

        // Response code 0 is success: the retry count resets, then product details and existing
        // purchases are queried.
        if (billingResult.getResponseCode() == 0) {
            helper.retryCount = 0;
            CrashReporter.getInstance().log("Billing setup finished successfully");
            helper.queryProductDetails();
            helper.queryPurchases();
            return;
        }

        CrashReporter.getInstance().log("Billing setup failed: " + billingResult.getResponseCode());
        // On failure the helper marks purchases pending and schedules another connection attempt.
        helper.markPurchasePending();
        helper.retryConnection();
    }

    @Override
    public void onBillingServiceDisconnected() {
        final BillingHelper helper = (BillingHelper) source;
        // The same client and generation check as in setup applies here, so a disconnect from a
        // replaced client is ignored.
        if (helper.billingClient != (BillingClient) target
            || helper.connectionGeneration != value) {
            return;
        }

        helper.mainHandler.removeCallbacks(helper.connectionWatchdog);
        helper.connecting = false;

        CrashReporter.getInstance().log("Billing service disconnected");
        helper.markPurchasePending();
        helper.retryConnection();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        final int offset = this.value;
        final UserSearchCache userSearchCache = (UserSearchCache) this.source;
        final String searchText = (String) this.target;

        try {
            dataSnapshot.getChildrenCount();
            ArrayList tempList = new ArrayList<>();
            for (DataSnapshot next : dataSnapshot.getChildren()) {
                DatabaseReference userRef = next.getRef();
                ChatUserValue user = next.getValue(ChatUserValue.class);
                // Matching is a case-insensitive substring test on the name; entries with no value
                // or no name are skipped. The child node's key becomes the user id.
                if (user != null && user.getName() != null && user.getName().toLowerCase().contains
                    (searchText.toLowerCase())) {
                    user.setUserId(userRef.getKey());
                    tempList.add(user);
                }
            }
            // The full match list is cached under the query text before the requested page is
            // sliced out of it.
            userSearchCache.cacheResults(searchText, tempList);
            ArrayList filteredList = UserSearchCache.getPage(offset, tempList);
            // A page size of 20 is assumed: with 45 matches, offset 20 gives true and offset 40
            // gives false.
            boolean hasMore = tempList.size() > offset + 20;

            filteredList.size();

            UserSearchHolder searchResultsCallback = (UserSearchHolder) userSearchCache.callback;
            if (searchResultsCallback != null) {
                searchResultsCallback.onResults(filteredList, hasMore);
            }
        } catch (Exception e) {
            Log.e("ChatUserSearchDatabase", "Error in paginated search", e);
            UserSearchHolder searchResultsCallback = (UserSearchHolder) userSearchCache.callback;
            if (searchResultsCallback != null) {
                searchResultsCallback.onResults(new ArrayList<>(), false);
            }
        }
    }

}
