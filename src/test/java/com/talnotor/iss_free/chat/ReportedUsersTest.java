/*
 * Covers the admin moderation paths. The reported-users screen reads abuse reports from the
 * database, and its manage dialog writes blacklist words. The manage dialog can also be opened
 * from a chat row on the main screen, where it flags a message, marks it as deleted, or suppresses
 * a user's messages. Reports are stored per reported user's comma-keyed email and then per device,
 * and they surface as the activity's reports list. The chat-row tests must call manageBobsMessage
 * first, because it fills the activity and chat fields that assertBobsMessageShowsDeleted reads
 * afterwards.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ManageMessageFragment;

/** The admin's reported-users screen lists each abuse report; its manage dialog adds words to the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ReportedUsersTest {

    @Test
    public void reportIsListedWithItsMessage() {
        FriendlyMessage abuser = new FriendlyMessage();
        abuser.setId("m9");
        abuser.setName("Spammer");
        abuser.setEmail("spam@x.com");
        // The third argument is what getAbuseType returns below, and the message passed last is
        // what getMessage returns.
        ReportAbuseValue report = new ReportAbuseValue("ana@x.com", "Ana", "keeps posting ads", abuser);
        // Stored under the reported user's email with its dot as a comma, then under a device key.
        // With one device entry, the screen's list holds one report.
        FirebaseDatabase.getInstance().getReference("report-abuse/spam@x,com/device1").setValue(report);

        // setup() runs onCreate through onResume, and the idle that follows delivers the database
        // read to the list.
        ReportedUsersAcitivy activity = Robolectric.buildActivity(ReportedUsersAcitivy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.reports.size());
        assertEquals("keeps posting ads", activity.reports.get(0).getAbuseType());
        assertEquals("Spammer", activity.reports.get(0).getMessage().getName());
    }

    @Test
    public void adminAddsAWordToTheBlacklistFromAReport() {
        FriendlyMessage abuser = new FriendlyMessage();
        abuser.setId("m9");
        abuser.setName("Spammer");
        abuser.setEmail("spam@x.com");
        abuser.setText("buy cheap stuff");
        FirebaseDatabase.getInstance().getReference("report-abuse/spam@x,com/device1")
                .setValue(new ReportAbuseValue("ana@x.com", "Ana", "ads", abuser));
        ReportedUsersAcitivy activity = Robolectric.buildActivity(ReportedUsersAcitivy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list must be measured and laid out before the view holder for row 0 exists.
        RecyclerView list = activity.findViewById(R.id.reported_users_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);

        // Manage on the first report row opens ManageMessageFragment in the activity's own
        // fragment manager under manageMessageDialogFragment.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.admin_manage_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManageMessageFragment manage = (ManageMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("manageMessageDialogFragment");
        // The word is typed into the dialog's field and the add button writes it. The idle lets
        // the write land before it is read back.
        manage.wordEditText.setText("cheap");
        manage.addWordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An AtomicReference lets the anonymous listener hand its result out, since an inner class
        // cannot assign a local. With one blacklist entry, the loop keeps that entry's value
        // field; with several, the last child it visits wins.
        AtomicReference<String> stored = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("chatBlackList").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot entry : snapshot.getChildren()) stored.set(entry.child("value").getValue(String.class));
            }
            @Override public void onCancelled(DatabaseError error) { }
        });
        // Single-value listeners also report through the main looper, so the looper is idled
        // before the stored value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A plain word is padded so that it only matches whole words.
        assertEquals(" cheap ", stored.get());
    }

    /**
     * Filled by manageBobsMessage and read by assertBobsMessageShowsDeleted, so every test that
     * uses them calls manageBobsMessage first.
     */
    private MainActivity activity;
    private ChatFragment chat;

    /** A signed-in admin (adminList) sees "Manage" on Bob's message in the main screen's chat and taps it. */
    private ManageMessageFragment manageBobsMessage() {
        // The adminList entry and the sign-in with the same email make the signed-in user an
        // admin. Both happen before MainActivity is built.
        FirebaseDatabase.getInstance().getReference("adminList/a1/value").setValue("ana@x.com");
        ChatViolationsTest.signIn("ana@x.com", "Ana");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // chatFragment is the main screen's embedded chat; the rest of this helper uses its rows
        // and its child fragment manager.
        chat = activity.chatFragment;

        // The visibility check fails early if the admin entry did not take effect before the chat
        // rendered the row.
        View manage = ChatTest.bobsRow(chat).findViewById(R.id.admin_manage_message);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike on the reported-users screen, this dialog is shown in the chat fragment's child
        // fragment manager, so it is looked up there.
        return (ManageMessageFragment) chat.getChildFragmentManager().findFragmentByTag("manageMessageDialogFragment");
    }

    /** The admin flags a message from the chat, and opens the reported users from that dialog. */
    @Test
    public void adminManagesAMessageFromTheChat() {
        ManageMessageFragment dialog = manageBobsMessage();
        // Flagging writes under flaggedMessages, then the author's comma-keyed email, then
        // flaggedMessages, then the message id, here m1.
        dialog.flagMessageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChatTest.read("flaggedMessages/bob@x,com/flaggedMessages/m1").exists());

        // The button starts the reported-users activity, which is read back from Robolectric's
        // record of started activities.
        dialog.openReportedUsersButton.performClick();
        assertEquals(ReportedUsersAcitivy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** "Mark as deleted" keeps Bob's message in the chat, showing the deleted notice instead of his text. */
    @Test
    public void messageMarkedAsDeletedShowsTheNotice() {
        manageBobsMessage().markAsDeletedButton.performClick();
        assertBobsMessageShowsDeleted();
    }

    /** "Suppress last messages" marks each of Bob's recent messages deleted the same way. */
    @Test
    public void suppressedMessagesShowTheNotice() {
        manageBobsMessage().suppressLastUserMessagesButton.performClick();
        assertBobsMessageShowsDeleted();
    }

    /**
     * Idles first so the deletion writes and the list's update are delivered, then lays out the
     * chat list so row 0 has a view holder. endsWith allows text before the notice, and the shown
     * text becomes the assertion's failure message.
     */
    private void assertBobsMessageShowsDeleted() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.messageRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // Only position 0 is checked, taken as the managed message.
        String shown = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageTextView)).getText().toString();
        assertTrue(shown, shown.endsWith(activity.getString(R.string.chat_message_deleted)));
    }
}
