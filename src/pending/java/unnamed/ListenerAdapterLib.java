/*
 * Updates a chat rules screen from a Firebase Realtime Database value. On each data change the
 * snapshot is mapped to ChatRulesValue, its text is rendered from HTML into the rules view held by
 * the CallDispatcher in target, and the footer is hidden or shown according to
 * ColorQuantizer.isFlagSet on the view holder's source. The behaviour is chosen by kind, and only
 * kind 0 has a branch in either callback, so any other kind ignores both data changes and
 * cancellations. Failures while applying a value are logged and swallowed, while a cancelled read
 * is logged as a warning with the error turned into an exception.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.entity.ChatRulesValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

// The chat rules kind of ListenerAdapter, which no file in the app starts: kept apart so that the app's kinds build.
public final class ListenerAdapterLib implements ValueEventListener {
    /**
     * Fixed at construction and read at the start of each callback to select the branch, so a
     * value other than 0 makes this listener do nothing.
     */
    public final int kind;
    /**
     * For kind 0 this must be a CallDispatcher. It is cast on every data change, so a wrong type
     * shows up as a ClassCastException that the catch below logs.
     */
    public Object target;

    public ListenerAdapterLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", ListenerAdapter.class.getName());
                try {
                    ChatRulesValue chatRulesValue = (ChatRulesValue) dataSnapshot.getValue(ChatRulesValue.class);
                    // The holder is fetched on every change rather than kept, so an update that
                    // arrives while rulesView is null is dropped and not replayed later.
                    ChatRulesViewHolder viewHolder = (ChatRulesViewHolder) ((CallDispatcher) this.target).rulesView;
                    if (viewHolder != null) {
                        // A null value makes getText throw, which the catch below logs and
                        // swallows.
                        Spanned fromHtml = Html.fromHtml(chatRulesValue.getText());
                        viewHolder.rulesText.setText(fromHtml);
                        if (ColorQuantizer.isFlagSet(viewHolder.source)) {
                            // 8 and 0 are View.GONE and View.VISIBLE.
                            viewHolder.footerView.setVisibility(8);
                            return;
                        } else {
                            viewHolder.footerView.setVisibility(0);
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception unused) {
                    IssLiveUtils.logDebug(CallDispatcher.cachedName, "Error retrieving value");
                    return;
                }
        }
    }

    @Override
    public final void onCancelled(com.google.firebase.database.DatabaseError readError) {
        int i = this.kind;
        if (i == 0) {
            Log.w(CallDispatcher.cachedName, "Failed to read value.", readError.toException());
        }
    }
}
