/*
 * Robolectric tests that drive the main screen's chat fragment through its own views, with the
 * test set up as a signed-in user. Before each test the setup serves the IP look-up from a local
 * MockWebServer, seeds the word list and the photo-attach preference, launches MainActivity and
 * completes a Google sign-in. Tests click views, or write nodes into FirebaseDatabase to act as
 * other users, then run the main looper with idle() so listeners and posted work finish before the
 * assertions. Shared helpers send text, read a node once, lay out the list to reach a row, and
 * search a view tree for text. Database keys in these paths are emails with their dots turned into
 * commas.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProfileFragment;

/** The user signs in from the chat on the main screen and sends through the chat's checks. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Set by the setup from Robolectric's activity controller, and used by every test to reach the
     * toolbar, menus and activity results.
     */
    private MainActivity activity;
    /**
     * The activity's chatFragment field, captured once the first looper idle has let the activity
     * attach it.
     */
    private ChatFragment chat;
    /** Answers the chat's IP look-up (api.ipify.org); other requests get a 404. */
    private final okhttp3.mockwebserver.MockWebServer ipify = new okhttp3.mockwebserver.MockWebServer();

    /**
     * Runs after each test: the app's HTTP routing is stopped before the server shuts down, so the
     * next test starts a new server with its own port and dispatcher.
     */
    @org.junit.After
    public void stopIpify() throws Exception {
        com.talnotor.iss_free.video.LocalHttp.stop();
        ipify.shutdown();
    }

    /** The main screen's chat after the user taps "sign in" and picks a Google account. */
    @Before
    public void signInFromTheChat() throws Exception {
        // The dispatcher matches on the request path, whose first segment is the look-up's host,
        // so only that look-up gets the JSON body with the IP; any other path answers 404.
        ipify.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // The body is the JSON object with an "ip" field that the send test later expects
                // to find on the message.
                return request.getPath().startsWith("/api.ipify.org/") ? new okhttp3.mockwebserver.MockResponse().setBody("{\"ip\":\"203.0.113.7\"}")
                        : new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
        });
        // The server has to be started before routeTo is given it.
        ipify.start();
        com.talnotor.iss_free.video.LocalHttp.routeTo(ipify);
        // Gives the emulated device a fixed ANDROID_ID, so device values are the same in every
        // run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The moderators' word list, which the chat loads before it lets anyone send.
        FirebaseDatabase.getInstance().getReference("chatBlackList/w1/value").setValue("cheapstuff");
        // Remote config's enable_new_chat_photo_attach, as stored on the device.
        unnamed.AppPreferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "chat_photo_attach_enabled", true);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle that follows runs whatever it posted to the main looper.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chat = activity.chatFragment;

        // The chat's own sign-in button must start an activity for result; the assertion below
        // fails the setup if it started none.
        chat.getView().findViewById(R.id.sign_in_button_in_chat).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // The claims give the account's subject, email and display name, which the later tests
        // expect to see as the signed-in user.
        String claims = "{\"sub\":\"u1\",\"email\":\"ana@x.com\",\"name\":\"Ana\"}";
        // Builds a three-part dotted token; the middle part is the claims as URL-safe Base64 with
        // no padding or line breaks, and the first and last parts are fixed.
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        // The account is built with the library's zaa factory, with the token above as its ID
        // token and an empty scope set.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", token, "ana@x.com", "Ana", null, null, null, 0L, "g1", new HashSet<>());
        // Answers the started request with RESULT_OK and the account under the
        // "googleSignInAccount" extra; the idle after it lets the sign-in callbacks run.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        shadowOf(Looper.getMainLooper()).idle();
        // The setup succeeds only once FirebaseAuth reports a current user with the account's
        // email.
        assertEquals("ana@x.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    /**
     * Types into the message field and taps Send, then idles the looper so the database write and
     * the list's listener have run when the caller asserts.
     */
    private void send(String text) {
        ((EditText) chat.getView().findViewById(R.id.messageEditText)).setText(text);
        chat.getView().findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the profile's Report, accepts the chat rules and sends the report with the given reason. */
    static void reportUser(View profile, String reason) {
        // Both dialogs are answered with their neutral button: the first accepts the chat rules,
        // and the idle lets the report dialog open before it is read as the latest dialog.
        profile.findViewById(R.id.report_user_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.reportMessageEditText)).setText(reason);
        // The report's neutral button sends it; it is tapped only after the reason has been typed.
        report.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads one database node with a single-value listener and returns its snapshot.
     */
    static DataSnapshot read(String path) {
        // Holds the snapshot that the callback delivers; it stays null if no callback has run by
        // the time of the return.
        AtomicReference<DataSnapshot> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value.set(snapshot); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        // Idling the main looper is what delivers onDataChange here, so the value is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value.get();
    }

    /** On a 360x640dp phone the chat's unread badge shows whole, its number too, on the toolbar's drawer button (which clips it). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void unreadBadgeShowsWholeInTheToolbar() throws Exception {
        View button = null;
        // Walks the toolbar's children in order and stops at the first ImageButton, which is the
        // drawer button.
        for (int i = 0; !(button instanceof android.widget.ImageButton); i++) {
            button = activity.toolbar.getChildAt(i);
        }
        // Where the badge is drawn (its own bounds are the whole button it is anchored to).
        java.lang.reflect.Field drawn = com.google.android.material.badge.BadgeDrawable.class.getDeclaredField("badgeBounds");
        drawn.setAccessible(true);
        // activity.floatingOverlay is the BadgeDrawable whose drawn rectangle is checked.
        android.graphics.Rect badge = (android.graphics.Rect) drawn.get(activity.floatingOverlay);
        // The badge must be non-empty and lie inside the button's local box from (0,0) to its
        // width and height; on failure the message is the rectangle's short string.
        assertTrue(badge.toShortString(), !badge.isEmpty() && new android.graphics.Rect(0, 0, button.getWidth(), button.getHeight()).contains(badge));
    }

    /** A message of another user (Bob) arrives in the live list; returns its row as laid out. */
    static View bobsRow(ChatFragment chat) {
        // The constructed message has the other user's text, name, email, IP and device fields,
        // and an empty reply list.
        FriendlyMessage bob = new FriendlyMessage("anyone saw the pass?", "Bob Stone", null, "bob@x.com", "1.2.3.4", "7", Collections.emptyList(), "d2");
        bob.setId("m1");
        // Writing under messages/m1 is what the chat's live listener picks up; the idle then adds
        // it to the adapter.
        FirebaseDatabase.getInstance().getReference("messages/m1").setValue(bob);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.messageRecyclerView;
        // Measures and lays out the list at exactly 720 by 1200 pixels, because RecyclerView has
        // no view holders to return until it has been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // Position 0 is this message, since the test's list starts empty.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The message carries the user's IP address and this device's key, which moderation reads. */
    @Test
    public void signedInUserSendsToTheLiveList() throws InterruptedException {
        // Waits up to 300 passes of 10 ms, about three seconds, for the IP look-up to land in
        // chat.userUid before sending.
        for (int i = 0; i < 300 && !"203.0.113.7".equals(chat.userUid); i++) {
            Thread.sleep(10);
        }
        send("hello from the ISS fans");
        assertEquals(1, chat.messageAdapter.getItemCount());
        assertEquals("hello from the ISS fans", chat.messageAdapter.getItem(0).getText());
        assertEquals("ana@x.com", chat.messageAdapter.getItem(0).getEmail());
        assertEquals("203.0.113.7", chat.messageAdapter.getItem(0).getIp());
        // The message's device id must equal the key that BannerAdFragment.getDeviceKey derives
        // for this activity.
        assertEquals(unnamed.BannerAdFragment.getDeviceKey(activity), chat.messageAdapter.getItem(0).getDeviceId());
    }

    /** A fourth message within three seconds is held back, and the chat asks the user to wait. */
    @Test
    public void quickFourthMessageIsHeldBack() {
        // Sends four messages back to back; each send idles the looper but no real time passes
        // between them.
        for (int i = 1; i <= 4; i++) {
            send("pass report " + i);
        }
        // The first three reach the list and the fourth does not, so three messages are the most
        // allowed in that window.
        assertEquals(3, chat.messageAdapter.getItemCount());
        // The notice is found by searching the whole main content for a TextView with the string's
        // text, wherever the chat shows it.
        assertTrue(shows(activity.findViewById(R.id.mainContent), activity.getString(R.string.please_wait_to_send_messages)));
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string.
     */
    private static boolean shows(View view, String text) {
        // contentEquals compares the string with the view's CharSequence, so styled text still
        // matches by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof check is in the loop condition, so a view that is not a ViewGroup runs no
        // passes and leads to false.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        // Reached when neither the view nor any descendant shows the text.
        return false;
    }

    /**
     * A message holding a word from the moderators' list is not added to the live list and is
     * stored for moderators under the sender's key.
     */
    @Test
    public void blacklistedWordIsKeptForModeratorsNotSent() {
        // The seeded list word is all lower case while the message writes it with capitals, so
        // this send only matches if case is ignored.
        send("Buy CheapStuff now");
        assertEquals(0, chat.messageAdapter.getItemCount());
        AtomicReference<DataSnapshot> kept = new AtomicReference<>();
        // The held message is looked up under blacklistMessages, keyed by the sender's email in
        // its comma form.
        FirebaseDatabase.getInstance().getReference("blacklistMessages/ana@x,com").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { kept.set(snapshot); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The node only needs to exist; its content is not checked.
        assertTrue(kept.get().exists());
    }

    /** The toolbar's "Sign out" ends the session and brings back the chat's sign-in button. */
    @Test
    public void signOutFromTheToolbar() {
        // The sign-out item is visible while signed in, and hidden again after it is used.
        assertTrue(activity.toolbar.getMenu().findItem(R.id.sign_out).isVisible());
        shadowOf(activity).clickMenuItem(R.id.sign_out);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The chat's sign-in layout is shown again once FirebaseAuth has no current user.
        assertEquals(View.VISIBLE, chat.signInLayout.getVisibility());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.sign_out).isVisible());
    }

    /** The toolbar's "Blocked users" lists the users Ana blocked, and "Unblock all" clears them after a confirmation. */
    @Test
    public void blockedUsersAreUnblockedAllAtOnce() {
        // Seeds one block entry under the signed-in user's key with the other user's key as child,
        // holding the fields the blocked-users list reads.
        FirebaseDatabase.getInstance().getReference("myBlock/ana@x,com/bob@x,com")
                .setValue(Map.of("email", "bob@x.com", "name", "Bob", "addedyMe", true));
        shadowOf(activity).clickMenuItem(R.id.blocked_users);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its tag in the chat's child fragment manager, so the menu item
        // has to open it there.
        ShowBlockedUsersDialogFragment dialog = (ShowBlockedUsersDialogFragment)
                chat.getChildFragmentManager().findFragmentByTag("showBlockedUsersDialogFragment");
        // Exactly the one seeded entry is listed.
        assertEquals(1, dialog.blockedUsersAdapter.getItemCount());

        // Unblock all opens a confirmation whose neutral button confirms; the idle after it lets
        // the database removal reach the adapter.
        dialog.getView().findViewById(R.id.unblock_all_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter is empty once the confirmed removal has run.
        assertEquals(0, dialog.blockedUsersAdapter.getItemCount());
    }

    /**
     * A blocked user's message stays out of the list while the message before it is deleted, a
     * later message arrives after it, and it is edited and removed.
     */
    @Test
    public void blockedUsersMessageStaysHiddenAsTheListChanges() {
        // The block entry is written and idled before any message arrives, so the chat already
        // knows the other user is blocked.
        FirebaseDatabase.getInstance().getReference("myBlock/ana@x,com/bob@x,com")
                .setValue(Map.of("email", "bob@x.com", "name", "Bob", "addedyMe", true));
        shadowOf(Looper.getMainLooper()).idle();
        FriendlyMessage bob = new FriendlyMessage("anyone saw the pass?", "Bob Stone", null, "bob@x.com", "1.2.3.4", "7", Collections.emptyList(), "d2");
        FriendlyMessage carl = new FriendlyMessage("I did, at 21:04", "Carl Reis", null, "carl@x.com", "1.2.3.5", "8", Collections.emptyList(), "d3");
        FriendlyMessage dan = new FriendlyMessage("clear skies here", "Dan Lima", null, "dan@x.com", "1.2.3.6", "9", Collections.emptyList(), "d4");
        // Trace: m0 (visible) and m1 (blocked) arrive, giving one shown row; removing m0 and
        // adding m2 leaves m2 as the only row, with the hidden m1 sitting between the deleted and
        // the added message.
        FirebaseDatabase.getInstance().getReference("messages/m0").setValue(dan);
        FirebaseDatabase.getInstance().getReference("messages/m1").setValue(bob);
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseDatabase.getInstance().getReference("messages/m0").removeValue();
        FirebaseDatabase.getInstance().getReference("messages/m2").setValue(carl);
        shadowOf(Looper.getMainLooper()).idle();
        // Editing and then removing the hidden m1 must not move or drop the row for m2, so the
        // adapter ends with one item, m2's text.
        FirebaseDatabase.getInstance().getReference("messages/m1/text").setValue("anyone?");
        FirebaseDatabase.getInstance().getReference("messages/m1").removeValue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.messageAdapter.getItemCount());
        assertEquals("I did, at 21:04", chat.messageAdapter.getItem(0).getText());
    }

    /** The user's own picture in the chat opens their profile, with the name to edit and no report button. */
    @Test
    public void ownProfileOffersNameEditing() {
        // Tapping the user's own picture opens the profile dialog under the tag
        // profileDialogFragment.
        chat.getView().findViewById(R.id.messengerImageViewChatAs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        assertEquals("Ana", ((TextView) profile.getView().findViewById(R.id.name)).getText().toString());
        // For the own profile the name-edit container is visible and the report button is gone.
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.edit_name_button_container).getVisibility());
        assertEquals(View.GONE, profile.getView().findViewById(R.id.report_user_button).getVisibility());
    }

    /** With the list at its end, a message that arrives scrolls into view. */
    @Test
    public void arrivingMessageScrollsIntoViewAtTheEnd() {
        // Thirteen messages, n10 to n22, arrive one at a time, and the list is laid out at 720 by
        // 600 pixels after each so it can scroll as they come.
        for (int i = 0; i <= 12; i++) {
            FriendlyMessage bob = new FriendlyMessage("pass note " + i, "Bob Stone", null, "bob@x.com", "1.2.3.4", "7", Collections.emptyList(), "d2");
            bob.setId("n" + (10 + i));
            FirebaseDatabase.getInstance().getReference("messages/n" + (10 + i)).setValue(bob);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = chat.messageRecyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 600);
        }
        // The last visible position must be 12, the thirteenth and newest message, so the list
        // stayed scrolled to its end.
        assertEquals(12, ((androidx.recyclerview.widget.LinearLayoutManager) chat.messageRecyclerView.getLayoutManager()).findLastVisibleItemPosition());
    }

    /** Reply on Bob's message puts his marker in the input; the message sent replies to him, names him once and is in his unread list. */
    @Test
    public void replyStoresTheTargetAndTheirUnreadEntry() {
        // The reply action on the other user's row puts the marker "<name> " in the input and
        // shows the reply bar.
        bobsRow(chat).findViewById(R.id.reply_message).performClick();
        EditText input = chat.getView().findViewById(R.id.messageEditText);
        assertEquals("<Bob Stone> ", input.getText().toString());
        assertEquals(View.VISIBLE, chat.replyBarView.getVisibility());
        // append keeps the marker at the start of the text, so the reply stays active.
        input.append("yes, at 21:40");
        chat.getView().findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is the sent reply, since the other user's message is at 0.
        FriendlyMessage sent = chat.messageAdapter.getItem(1);
        assertEquals("<Bob Stone> yes, at 21:40", sent.getText());
        assertEquals(List.of("bob@x.com"), sent.getReplyToList());
        // The reply is also written to the target's unread list, under their key and the reply's
        // message id.
        assertTrue(read("unread-messages2/bob@x,com/" + sent.getId()).exists());
        // The reply bar is hidden again once the reply has been sent.
        assertEquals(View.GONE, chat.replyBarView.getVisibility());
    }

    /** A reply whose marker the user deleted goes out as a plain message. */
    @Test
    public void deletedMarkerCancelsTheReply() {
        // send replaces the whole input, marker included, so the message goes out with no reply
        // target.
        bobsRow(chat).findViewById(R.id.reply_message).performClick();
        send("never mind");
        FriendlyMessage sent = chat.messageAdapter.getItem(1);
        assertEquals("never mind", sent.getText());
        assertTrue(sent.getReplyToList().isEmpty());
        // No unread entry exists under the other user's key at all.
        assertFalse(read("unread-messages2/bob@x,com").exists());
    }

    /** A new name saved from the user's own profile shows in the profile and is what the chat sends under. */
    @Test
    public void savedNameChangesInTheProfileAndTheChat() throws InterruptedException {
        // Opens the user's own profile dialog from the chat.
        chat.getView().findViewById(R.id.messengerImageViewChatAs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        // The edit button opens an action menu; its first item is the change-name choice, which is
        // clicked directly through the menu's child views.
        profile.getView().findViewById(R.id.edit_name_button).performClick();
        // A Google account is offered "change name" and "use the Google name"; the user picks the first.
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_menu_items)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name dialog is the latest dialog once the idle has let it open.
        android.app.Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.display_name_edit)).setText("Ana Star");
        nameDialog.findViewById(R.id.display_name_save).performClick();
        // Polls up to 300 times, idling the looper and sleeping 10 ms each time, until the
        // profile's nameUploading flag clears.
        for (int i = 0; i < 300 && profile.nameUploading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(profile.nameUploading);
        assertEquals("Ana Star", ((TextView) profile.getView().findViewById(R.id.name)).getText().toString());
        // The new name is stored under userId at the user's key, and a toast confirms it.
        assertEquals("Ana Star", read("userId/ana@x,com/name").getValue(String.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_name_updated), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        send("new name");
        // A message sent after the change carries the new name.
        assertEquals("Ana Star", chat.messageAdapter.getItem(0).getName());
    }

    /** The attach button's "gallery" item, a picture picked there, and "send" with a caption. */
    private void sendPhoto(String caption) throws Exception {
        // The attach button opens a popup; its listener is called directly with the menu item
        // whose id is 2.
        chat.getView().findViewById(R.id.photoAttachButton).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        // The gallery choice starts an activity for result, which is answered below with a file
        // Uri.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Writes a 40 by 30 pixel PNG into the app's cache directory for the picker to return.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pass.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // The caption goes out through the ordinary send path.
        send(caption);
        // Runs 100 passes of idling and 10 ms sleeps, about one second, so background work and its
        // posted callbacks can finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A photo sent from the gallery is stored and shows as a picture in its chat bubble, which opens full screen. */
    @Test
    public void sentPhotoShowsInItsBubble() throws Exception {
        sendPhoto("the ISS over Lisbon");
        FriendlyMessage sent = chat.messageAdapter.getItem(0);
        assertEquals("the ISS over Lisbon", sent.getText());
        // The stored URL holds the storage folder with the user's comma-form key percent-encoded,
        // the @ as %40 and the comma as %2C.
        assertTrue(sent.getImageUrl().contains("chat_photos/ana%40x%2Ccom/"));
        RecyclerView list = chat.messageRecyclerView;
        // The list is laid out so row 0 has a view holder, and then given about one second for the
        // image to load into it.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The picture's card is visible and its ImageView holds a drawable.
        assertEquals(View.VISIBLE, row.findViewById(R.id.messageImageCardView).getVisibility());
        android.widget.ImageView picture = row.findViewById(R.id.messageImageView);
        assertNotNull(picture.getDrawable());
        // Tapping the picture opens a dialog that holds the zoom image view.
        picture.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image_inside_zoom));
    }

    /** Past the daily photo limit the photo is not sent and the chat says why. */
    @Test
    public void photoPastTheDailyLimitIsExplained() throws Exception {
        // Seeds this user's photo-limit entry with a window started 60 seconds ago and a count of
        // 30.
        FirebaseDatabase.getInstance().getReference("chat_photo_limits/ana@x,com")
                .setValue(Map.of("windowStartMs", System.currentTimeMillis() - 60_000L, "count", 30));
        sendPhoto("one more");
        // The photo is refused, so nothing reaches the list.
        assertEquals(0, chat.messageAdapter.getItemCount());
        TextView status = chat.getView().findViewById(R.id.photoStatusText);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The status line shows the limit text formatted with 30.
        assertEquals(activity.getString(R.string.chat_photo_rate_limit_exceeded, 30), status.getText().toString());
    }

    /** Bob's profile blocks him after a confirmation (his messages leave Ana's list); Unblock clears both users' block entries. */
    @Test
    public void blockAndUnblockFromTheProfile() {
        // Tapping the avatar in the other user's row opens that user's profile dialog.
        bobsRow(chat).findViewById(R.id.messengerImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View profile = chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment").getView();
        // Block asks for a confirmation, answered with its neutral button.
        profile.findViewById(R.id.block_user_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(read("myBlock/ana@x,com/bob@x,com").exists());
        // Blocking writes both sides: an entry under the blocker's key, and one under the blocked
        // user's key with addedByAnother set to true.
        assertTrue(read("myBlock/bob@x,com/ana@x,com/addedByAnother").getValue(Boolean.class));
        // The blocked user's message leaves the list, which now holds nothing.
        assertEquals(0, chat.messageAdapter.getItemCount());

        // Unblock needs no confirmation; it removes both entries and brings the block button back.
        profile.findViewById(R.id.unblock_user_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(read("myBlock/ana@x,com/bob@x,com").exists());
        assertFalse(read("myBlock/bob@x,com/ana@x,com").exists());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.block_user_button).getVisibility());
    }

    /** Report on Bob's profile, after the rules step, sends the typed report with its Send button, which waits for text. */
    @Test
    public void reportIsSentWithItsSendButton() {
        // Opens the other user's profile from their row and taps Report; the rules dialog is
        // accepted with its neutral button.
        bobsRow(chat).findViewById(R.id.messengerImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment").getView().findViewById(R.id.report_user_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the report dialog the neutral button is Send, and it stays disabled while the reason
        // field is empty.
        android.widget.Button send = report.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.send_button), send.getText().toString());
        assertFalse(send.isEnabled());
        ((EditText) report.findViewById(R.id.reportMessageEditText)).setText("he insults people in the chat");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report is stored under report-abuse, keyed by the reported user and then this
        // device's key, with the typed reason as abuseType.
        assertEquals("he insults people in the chat", read("report-abuse/bob@x,com/" + unnamed.BannerAdFragment.getDeviceKey(activity) + "/abuseType").getValue(String.class));
    }

    /** Bob's profile opened from Ana's unread mentions list files her report in her name. */
    @Test
    public void reportFromTheUnreadListCarriesTheReportersName() {
        // A message with only an email set serves as the reply target entry for the signed-in
        // user.
        FriendlyMessage ana = new FriendlyMessage();
        ana.setEmail("ana@x.com");
        FriendlyMessage mention = new FriendlyMessage("<Ana> look at the map", "Bob Stone", null, "bob@x.com", "1.2.3.4", "7", List.of(ana), "d2");
        mention.setId("m5");
        // Writes the mention straight into the user's unread list, which the unread-mentions menu
        // item shows.
        FirebaseDatabase.getInstance().getReference("unread-messages2/ana@x,com/m5").setValue(mention);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.unread_mentions);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView unread = ShadowDialog.getLatestDialog().findViewById(R.id.unread_messages_recycler);
        // The dialog's list is measured and laid out so its first row can be reached.
        unread.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        unread.layout(0, 0, 720, 1200);
        unread.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messengerImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // reportUser goes through the rules and report dialogs with the given reason.
        reportUser(chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment").getView(), "spam in replies");
        // The stored report carries the reporting user's name under reporterName.
        assertEquals("Ana", read("report-abuse/bob@x,com/" + unnamed.BannerAdFragment.getDeviceKey(activity) + "/reporterName").getValue(String.class));
    }

    /** A new avatar, picked and cropped from the user's own profile, is what the profile shows when opened again. */
    @Test
    public void newAvatarStaysInTheProfile() throws Exception {
        // Gives the account a photo URL first, so the profile starts with a picture to change.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new com.google.firebase.auth.UserProfileChangeRequest.Builder()
                .setPhotoUri(android.net.Uri.parse("https://lh3.example/ana-s96.jpg")).build());
        chat.getView().findViewById(R.id.messengerImageViewChatAs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        profile.getView().findViewById(R.id.profile_picture_change_button).performClick();
        // "Upload a new photo", then the picker's picture, then the crop screen's result.
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_menu_items)).getChildAt(0).performClick();
        // Choosing "Upload a new photo" starts the image picker for result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // Writes a 60 by 60 pixel PNG into the app's cache directory as the picked picture.
            android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The picked picture must lead to ChatAvatarCropActivity, whose result returns the file's
        // Uri under result_uri.
        assertEquals(com.talnotor.iss_free.activies.ChatAvatarCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // (The crop itself is ChatAvatarCropTest's; its result here is the picture as it was.)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("result_uri", android.net.Uri.fromFile(picture).toString()));
        // Polls at least 5 times, then until pictureUploading clears, up to 300 passes of 10 ms.
        for (int i = 0; i < 300 && (i < 5 || profile.pictureUploading); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The profile is dismissed and reopened, so the check reads the stored photo and not the
        // open dialog's state.
        profile.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        chat.getView().findViewById(R.id.messengerImageViewChatAs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment reopened = (ProfileFragment) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        // The reopened profile's photo URL ends with the avatar's storage name: the
        // percent-encoded user key followed by .jpg.
        assertTrue(reopened.profileUser.getPhotoUrl().endsWith("chat_avatars/ana%40x%2Ccom.jpg"));
    }
}
