/*
 * Dispatches a click by kind to one screen action and uses owner, data and extra as that action's
 * inputs. The actions are: toggle a chat app bar, toggle an event's translation, show a profile
 * dialog from a full-screen image, resolve a user's internal ID for a search result, or close a
 * welcome dialog and run a delayed action. Kind 3 looks for the ID in three places in order: the
 * value already on the user, a per-email cache younger than ten minutes, and finally a one-time
 * database read keyed by the email. The result is handed to a callback. Any unmatched kind does
 * nothing.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.WelcomeActivity;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.util.ZoomLayout;

import java.util.HashMap;

/**
 * A single click listener for many screens. kind fixes the types expected in owner, data and
 * extra, and a mismatch throws ClassCastException. The AppLovin kind (any other value) is in
 * ViewClickListenerLib.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object extra;
    public final Object owner;

    public ViewClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object extra = this.extra;
        Object data = this.data;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // The app bar toggles only while ZoomLayout's scale is not above 1.0; otherwise the
                // click is ignored.
                if (!(((ZoomLayout) owner).scale > 1.0f)) {
                    // data is a one-element boolean array that works as a mutable flag shared with
                    // whoever built this listener. It is flipped first, and visible keeps the old
                    // state: a hidden bar fades in, and a shown bar fades to alpha 0 over 300 ms.
                    boolean[] visibility = (boolean[]) data;
                    boolean visible = visibility[0];
                    visibility[0] = !visible;
                    AppBarLayout appBarLayout = (AppBarLayout) extra;
                    if (!visible) {
                        ChatFragment.fadeInAppBar(appBarLayout);
                        return;
                    } else if (appBarLayout != null) {
                        appBarLayout.animate().alpha(0.0f).setDuration(300L).withEndAction(new DelayedActionRunnable2(appBarLayout, 10)).start();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                EventsAdapter eventsAdapter = (EventsAdapter) owner;
                boolean online = HttpUtils.isNetworkAvailable(eventsAdapter.activity);
                EventViewHolder eventViewHolder = (EventViewHolder) data;
                // When offline, only the link text changes to the no-connection message; the
                // content is left alone.
                if (!online) {
                    eventViewHolder.seeTranslationView.setText(view.getContext().getString(R.string.message_no_internet_connection));
                    return;
                }
                boolean pending = eventViewHolder.pending;
                TextView textView = eventViewHolder.seeTranslationView;
                // When pending is set, the click reverts: the original label goes back into the
                // content, the link text is reset and made clickable, and the flag is cleared.
                if (pending) {
                    textView.setText(view.getContext().getString(R.string.see_translation));
                    eventViewHolder.contentView.setText(eventViewHolder.label);
                    textView.setClickable(true);
                    eventViewHolder.pending = false;
                    return;
                }
                // The callback is installed on the helper before translateWithGoogle runs, so the
                // result is delivered for this adapter and holder.
                DispatchingCallback translationCallback = new DispatchingCallback(8, eventsAdapter, eventViewHolder);
                TranslationHelper translationHelper = (TranslationHelper) extra;
                translationHelper.factory = translationCallback;
                translationHelper.translateWithGoogle(eventViewHolder.label);
                // The link is made unclickable so that repeat taps while the request runs do not
                // start another translation.
                textView.setClickable(false);
                textView.postDelayed(new TaskRunnable3(26, eventViewHolder, view), 200L);
                return;
            case 2:
                int i = FullScreenImageActivity.DEFAULT_INDEX;
                ((FullScreenImageActivity) owner).showProfileDialog((FriendlyMessage) data, (CircleImageView) extra);
                return;
            case 3:
                FragmentHolder fragmentHolder = (FragmentHolder) owner;
                UserSearchHolder userSearchHolder = (UserSearchHolder) fragmentHolder.listener;
                // With no listener attached to the holder, the click does nothing.
                if (userSearchHolder != null) {
                    CircleImageView circleImageView = ((UserRowHolder) extra).avatarView;
                    FullUserSearchFragment fullUserSearchFragment = userSearchHolder.fragment;
                    UserDirectory userDirectory = fullUserSearchFragment.userDirectory;
                    ChatUserValue chatUserValue = (ChatUserValue) data;
                    String userId = chatUserValue.getUserId();
                    DispatchingTask idCallback = new DispatchingTask(fullUserSearchFragment, chatUserValue, circleImageView, 7);
                    userDirectory.getClass();
                    // A non-empty internal ID already on the user is used at once, and no lookup
                    // is done.
                    if (chatUserValue.getInternalId() != null && !chatUserValue.getInternalId().isEmpty()) {
                        idCallback.runOnUi(chatUserValue.getInternalId());
                        return;
                    }
                    String email = chatUserValue.getEmail();
                    if (email != null) {
                        if (((HashMap) userDirectory.internalIdsByEmail).containsKey(email)) {
                            Long cachedAt = (Long) ((HashMap) userDirectory.cacheTimesByEmail).get(email);
                            // A cached ID is used only if its timestamp exists and is under 600000
                            // ms (10 minutes) old. An entry cached 9 minutes ago is used, while
                            // one cached 11 minutes ago, or one with a null ID, falls through to
                            // the database read.
                            if (cachedAt != null && System.currentTimeMillis() - cachedAt.longValue() < 600000) {
                                String str = (String) ((HashMap) userDirectory.internalIdsByEmail).get(email);
                                if (str != null) {
                                    chatUserValue.setInternalId(str);
                                    idCallback.runOnUi(str);
                                    return;
                                }
                            }
                        }
                    }
                    // Without an email nothing can be looked up, so the callback receives null and
                    // an error is logged.
                    if (chatUserValue.getEmail() == null || chatUserValue.getEmail().isEmpty()) {
                        Log.e("InternalIdManager", "Cannot fetch internal ID: user email is null or empty");
                        idCallback.runOnUi(null);
                        return;
                    }
                    String replace = chatUserValue.getEmail().replace(".", ",");
                    ((DatabaseReference) userDirectory.userIdRef).child(replace).addListenerForSingleValueEvent(new ColorQuantizer(userDirectory, chatUserValue, userId, idCallback, replace, 14, false));
                    return;
                }
                return;
            case 4:
                String[] imageUrls = WelcomeActivity.NOTIFICATION_IMAGES;
                WelcomeActivity welcomeActivity = (WelcomeActivity) owner;
                // Order: stop the image carousel, dismiss the dialog, drop the reference, then run the
                // action 320 ms later.
                welcomeActivity.cancelCarousel();
                ((Dialog) data).dismiss();
                welcomeActivity.dialog = null;
                welcomeActivity.handler.postDelayed((Runnable) extra, 320L);
                return;
            default:
                return;
        }
    }
}
