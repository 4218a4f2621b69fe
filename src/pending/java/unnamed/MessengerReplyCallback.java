/*
 * Reports a request's progress and result back to a client through a Messenger, tagging each
 * Message with the client id in arg1. Progress is sent with what set to 3 and the final result
 * with what set to 4. The payload Bundle travels in obj. A non-null error string is placed in the
 * Message's data Bundle under the key "error".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class MessengerReplyCallback extends RequestResultCallback {
    public final Messenger replyMessenger;
    public final int clientId;

    public MessengerReplyCallback(String classOrPackage, Intent service, Messenger replyMessenger, int clientId) {
        this.replyMessenger = replyMessenger;
        this.clientId = clientId;
    }

    public static void sendMessage(Messenger replyMessenger, int what, int clientId, Bundle intermediateResult, Bundle finalResult) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = clientId;
        message.arg2 = 0;
        message.obj = intermediateResult;
        message.setData(finalResult);
        try {
            replyMessenger.send(message);
        } catch (DeadObjectException e) {
            // The client is gone; nothing left to notify
        } catch (RemoteException e2) {
            Log.e("MR2ProviderService", "Could not send message to the client.", e2);
        }
    }

    @Override
    public final void sendResult(Bundle data, String message) {
        int flags = RouteProviderService.flags;
        Messenger messenger = this.replyMessenger;
        int i = this.clientId;
        // A null message means success and leaves the data Bundle null; for example, the message
        // "timeout" produces data {error=timeout}.
        if (message != null) {
            Bundle bundle = new Bundle();
            bundle.putString("error", message);
            sendMessage(messenger, 4, i, data, bundle);
        } else {
            sendMessage(messenger, 4, i, data, null);
        }
    }

    @Override
    public final void sendProgress(Bundle data) {
        int flags = RouteProviderService.flags;
        // Progress never carries an error Bundle, only the payload in obj.
        sendMessage(this.replyMessenger, 3, this.clientId, data, null);
    }
}
