package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatGamificationDialog;

/** J13: the rankings dialog lists the newest chat-rankings period's top users, incognito ones unnamed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRankingsTest {

    private static Map<String, Object> user(String name, String email, int count) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("count", count);
        return user;
    }

    @Test
    public void newestPeriodIsListed() {
        Map<String, Object> old = new HashMap<>();
        old.put("topUsers", Map.of("0", user("Old", "old@x.com", 1)));
        Map<String, Object> latest = new HashMap<>();
        latest.put("summaryText", "Busy hour");
        Map<String, Object> hidden = user("Bo", "bo@x.com", 7);
        hidden.put("incognito", true);
        latest.put("topUsers", Map.of("0", user("Ana", "ana@x.com", 12), "1", hidden));
        FirebaseDatabase.getInstance().getReference("chat-rankings/2026-12-13").setValue(old);
        FirebaseDatabase.getInstance().getReference("chat-rankings/2026-12-14").setValue(latest);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatGamificationDialog dialog = new ChatGamificationDialog();
        dialog.show(activity.getSupportFragmentManager(), "rankings");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, dialog.rankingListContainer.getChildCount());
        View first = dialog.rankingListContainer.getChildAt(0);
        assertEquals("Ana", ((TextView) first.findViewById(R.id.rank_name)).getText().toString());
        // A user who chose incognito is listed under the generic name.
        View second = dialog.rankingListContainer.getChildAt(1);
        assertEquals(activity.getString(R.string.chat_champions_incognito_name),
                ((TextView) second.findViewById(R.id.rank_name)).getText().toString());
    }
}
