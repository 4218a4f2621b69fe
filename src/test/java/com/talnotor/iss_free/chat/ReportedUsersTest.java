package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseValue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ManageMessageFragment;

/** J12: the admin's reported-users screen lists each abuse report; its manage dialog adds words to the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ReportedUsersTest {

    @Test
    public void reportIsListedWithItsMessage() {
        FriendlyMessage abuser = new FriendlyMessage();
        abuser.setId("m9");
        abuser.setName("Spammer");
        abuser.setEmail("spam@x.com");
        ReportAbuseValue report = new ReportAbuseValue("ana@x.com", "Ana", "keeps posting ads", abuser);
        FirebaseDatabase.getInstance().getReference("report-abuse/spam@x,com/device1").setValue(report);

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
        RecyclerView list = activity.findViewById(R.id.reported_users_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.admin_manage_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManageMessageFragment manage = (ManageMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("manageMessageDialogFragment");
        manage.wordEditText.setText("cheap");
        manage.addWordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AtomicReference<String> stored = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("chatBlackList").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot entry : snapshot.getChildren()) stored.set(entry.child("value").getValue(String.class));
            }
            @Override public void onCancelled(DatabaseError error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A plain word is padded so that it only matches whole words.
        assertEquals(" cheap ", stored.get());
    }
}
