package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the admin's reported-users screen lists each abuse report with the reported message. */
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
}
