/*
 * Callback tied to one chat message that serves both as a popup dismiss listener and as a device
 * token receiver.
 */
package unnamed;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.fragments.ChatFragment;

public final class SendMessageCallback implements android.widget.PopupWindow.OnDismissListener, DeviceTokenCallback {
    public final ChatFragment fragment;
    public final FriendlyMessage message;

    public SendMessageCallback(ChatFragment chatFragment, FriendlyMessage friendlyMessage) {
        this.fragment = chatFragment;
        this.message = friendlyMessage;
    }

    @Override
    public void onDismiss() {
        // Dismissing the popup clears this message's reply-target mark.
        this.fragment.markReplyTarget(this.message, false);
    }

    @Override
    public void onTokenReceived(UserDeviceTokenValue userDeviceTokenValue) {
        FriendlyMessage friendlyMessage = this.message;
        // Starts a background task with the stored auth token, the received device token and the
        // message sender's email, so the work runs off the calling thread.
        BackgroundExecutor.execute(new BackgroundTask3(AppPreferences.getFirebaseAuthToken(this.fragment.getAttachedContext()), userDeviceTokenValue.getToken(), friendlyMessage.getEmail(), 4));
    }
}
