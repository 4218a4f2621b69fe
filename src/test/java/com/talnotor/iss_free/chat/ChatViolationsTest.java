/*
 * Robolectric tests for the chat violations dialog that MainActivity opens from its menu. signIn
 * puts a Google credential into FirebaseAuth and idles the main looper so that the signed-in user
 * is set. openFromTheMainScreen sets the device ID, starts MainActivity, clicks the chat
 * violations item and looks up the dialog fragment by its tag. Each test seeds the database before
 * or after opening the dialog, using keys made from the email with '.' replaced by ',', and idles
 * the main looper after each step so that listeners deliver.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's flagged messages are listed in the violations dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChatViolationsTest {

    /**
     * Returns whatever FirebaseAuth reports right after idling, so it can be null if the sign-in
     * has not completed; the first test checks this with assertNotNull.
     */
    public static FirebaseUser signIn(String email, String name) {
        // The email and name are joined in without escaping, so they must not contain quotes or
        // backslashes or the claims stop being valid JSON.
        String claims = "{\"sub\":\"" + email + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        // The token has the three dot-separated parts of a JWT, and the claims are its middle
        // part; URL_SAFE, NO_WRAP and NO_PADDING give base64url with no newlines or '=', the form
        // JWT segments use.
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        // The sign-in completes through callbacks on the main looper, so they must run before the
        // current user is read.
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    static ChatViolationsDialogFragment openFromTheMainScreen() {
        // The device ID is written before the activity is built, so it is already in place when
        // MainActivity starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.chat_violations);
        // Idling lets the fragment transaction started by the menu click commit; without it
        // findFragmentByTag would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChatViolationsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chatViolationsDialogFragment");
    }

    @Test
    public void flaggedMessageIsShown() {
        FirebaseUser user = signIn("ana@x.com", "Ana");
        assertNotNull(user);
        Map<String, Object> flagged = new HashMap<>();
        flagged.put("id", "m1");
        flagged.put("text", "buy cheap stuff");
        flagged.put("name", "Ana");
        flagged.put("email", "ana@x.com");
        // The time is stored as a nested map holding epoch milliseconds under "time", not as a
        // plain number.
        flagged.put("time", Map.of("time", 1_700_000_000_000L));
        FirebaseDatabase.getInstance().getReference("flaggedMessages/ana@x,com/flaggedMessages/m1").setValue(flagged);

        // The main screen's toolbar opens the dialog for the chat's signed-in user.
        ChatViolationsDialogFragment dialog = openFromTheMainScreen();

        // The one message seeded under this user's key should yield exactly one row.
        assertEquals(1, dialog.flaggedAdapter.getItemCount());
    }

    /** After the user leaves the app and comes back, the open dialog still shows account status changes. */
    @Test
    public void accountStatusUpdatesAfterReturningToTheApp() {
        signIn("ana@x.com", "Ana");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clickMenuItem(R.id.chat_violations);
        shadowOf(Looper.getMainLooper()).idle();
        ChatViolationsDialogFragment dialog = (ChatViolationsDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("chatViolationsDialogFragment");

        // Pausing, stopping and then restarting, starting and resuming the activity stands in for
        // leaving the app and returning; the status is written only after this, so the text can
        // change only through a listener that is still active after the resume.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseDatabase.getInstance().getReference("chatViolations/ana@x,com").setValue(Map.of("email", "ana@x.com", "permanentBlocked", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialog.getString(R.string.message_account_permanently_blocked), dialog.accountStatusText.getText().toString());
    }

    /** With the user known and the blacklist loaded, Reply on a flagged row names its author in the input; the message sent after the first-reply disclaimer replies to them and is in their unread list. */
    @Test
    public void userRepliesFromTheDialog() {
        signIn("ana@x.com", "Ana");
        // Blacklist entry seeded before the dialog opens, so it is already loaded when the user
        // replies.
        FirebaseDatabase.getInstance().getReference("chatBlackList/w1/value").setValue("cheapstuff");
        FriendlyMessage message = new FriendlyMessage("buy cheap stuff", "Ana", null, "ana@x.com", "1.2.3.4", "7", Collections.emptyList(), "d1");
        // The message ID matches the flagged entry's key "m1".
        message.setId("m1");
        FlaggedMessagesValue flagged = new FlaggedMessagesValue();
        flagged.setId("m1");
        flagged.setMessage(message);
        FirebaseDatabase.getInstance().getReference("flaggedMessages/ana@x,com/flaggedMessages/m1").setValue(flagged);
        ChatViolationsDialogFragment dialog = openFromTheMainScreen();
        assertEquals(View.VISIBLE, dialog.sendChatLayout.getVisibility());
        RecyclerView list = dialog.messageRecyclerView;
        // Views are created only after measure and layout, and until then
        // findViewHolderForAdapterPosition returns null; the 720 by 1200 size only needs to be
        // large enough to hold the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reply_message).performClick();
        // Reply fills the input with the author's name in angle brackets followed by a space.
        assertEquals("<Ana> ", dialog.messageEditText.getText().toString());
        dialog.messageEditText.append("sorry, that was a mistake");
        // The first send shows the reply disclaimer, and the message is written only after its
        // positive button is clicked.
        dialog.sendButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DataSnapshot messages = ChatTest.read("messages");
        assertEquals(1, messages.getChildrenCount());
        DataSnapshot sent = messages.getChildren().iterator().next();
        assertEquals("<Ana> sorry, that was a mistake", sent.child("text").getValue(String.class));
        assertEquals("ana@x.com", sent.child("email").getValue(String.class));
        // The first entry in replyToList is the email of the author being replied to.
        assertEquals("ana@x.com", sent.child("replyToList/0").getValue(String.class));
        // The unread entry sits under the author's comma-form email key and uses the same key as
        // the sent message.
        assertTrue(ChatTest.read("unread-messages2/ana@x,com/" + sent.getKey()).exists());
    }
}
