/*
 * A static helper that cannot be instantiated.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;

/** "Sign in again" of the legacy settings: signs the chat user out; the chat asks to sign in next time. */
public final class ChatLogin {
    private ChatLogin() {
    }

    public static void start(Activity activity) {
        // The sign-out happens before the toast, so the message is shown once the user is already
        // signed out.
        FirebaseAuth.getInstance().signOut();
        Toast.makeText(activity, R.string.you_need_to_signin_chat, Toast.LENGTH_SHORT).show();
    }
}
