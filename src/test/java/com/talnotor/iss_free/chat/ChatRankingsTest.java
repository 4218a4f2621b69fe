/*
 * Checks the chat rankings dialog against periods written under chat-rankings before the main
 * screen starts. Each test writes its periods and signs a user in. It then fixes the device id,
 * opts the user into the champions preference and builds MainActivity. Finally it taps the chat's
 * star button and finds the dialog by its tag. The dialog's rows are the children of
 * rankingListContainer, one per listed user, with the shown name in rank_name.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;
import unnamed.ChatGamificationDialog;

/** The chat's star button opens the rankings dialog, which lists the newest chat-rankings period's top users, incognito ones unnamed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRankingsTest {

    /**
     * Builds one ranked entry as stored under a period's topUsers: a name, an email and a message
     * count.
     */
    private static Map<String, Object> user(String name, String email, int count) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("count", count);
        return user;
    }

    @Test
    public void newestPeriodIsListed() {
        // This period's key sorts before the other one, so its single user must not appear in the
        // dialog.
        Map<String, Object> old = new HashMap<>();
        old.put("topUsers", Map.of("0", user("Old", "old@x.com", 1)));
        Map<String, Object> latest = new HashMap<>();
        latest.put("summaryText", "Busy hour");
        // Count 7 is below the other entry's 12, and the incognito flag should hide the name but
        // keep the row.
        Map<String, Object> hidden = user("Bo", "bo@x.com", 7);
        hidden.put("incognito", true);
        latest.put("topUsers", Map.of("0", user("Ana", "ana@x.com", 12), "1", hidden));
        FirebaseDatabase.getInstance().getReference("chat-rankings/2026-12-13").setValue(old);
        FirebaseDatabase.getInstance().getReference("chat-rankings/2026-12-14").setValue(latest);

        ChatViolationsTest.signIn("me@x.com", "Me");
        // A fixed ANDROID_ID gives Settings.Secure a known value on the Robolectric device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The user takes part in the chat champions.
        AppPreferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "chat_champions_participate", true);
        // setup() takes the activity through create, start and resume; the idle that follows
        // delivers the queued database and UI work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle after the click is needed because the dialog fragment is committed through the
        // fragment manager and only shows once queued work runs.
        activity.chatFragment.getView().findViewById(R.id.chatGamificationStarButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatGamificationDialog dialog = (ChatGamificationDialog)
                activity.getSupportFragmentManager().findFragmentByTag("chatGamificationDialog");

        // There are two rows, one per topUsers entry of the newest period, and the entry with
        // count 12 comes first.
        assertEquals(2, dialog.rankingListContainer.getChildCount());
        View first = dialog.rankingListContainer.getChildAt(0);
        assertEquals("Ana", ((TextView) first.findViewById(R.id.rank_name)).getText().toString());
        // A user who chose incognito is listed under the generic name.
        View second = dialog.rankingListContainer.getChildAt(1);
        assertEquals(activity.getString(R.string.chat_champions_incognito_name),
                ((TextView) second.findViewById(R.id.rank_name)).getText().toString());
    }

    @Test
    public void rankingsStayListedWhenTheScreenTurnsOffAndOn() {
        // This period has a single user, so anything added twice when the screen comes back would
        // show as a second row.
        Map<String, Object> latest = new HashMap<>();
        latest.put("topUsers", Map.of("0", user("Ana", "ana@x.com", 12)));
        FirebaseDatabase.getInstance().getReference("chat-rankings/2026-12-14").setValue(latest);

        ChatViolationsTest.signIn("me@x.com", "Me");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AppPreferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "chat_champions_participate", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.chatFragment.getView().findViewById(R.id.chatGamificationStarButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatGamificationDialog dialog = (ChatGamificationDialog)
                activity.getSupportFragmentManager().findFragmentByTag("chatGamificationDialog");
        assertEquals(1, dialog.rankingListContainer.getChildCount());

        // pause then resume mimics the screen turning off and on, and idle lets any work the
        // resume posts run before the check.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // There is still one row: coming back neither clears the list nor appends the ranking
        // again.
        assertEquals(1, dialog.rankingListContainer.getChildCount());
    }
}
