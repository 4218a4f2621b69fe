package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.entity.ChatUserValue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FullUserSearchFragment;

/** J11: two or more letters list the matching chat users; a query nobody matches shows "no results". */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

    private static void addUser(String key, String name) {
        ChatUserValue user = new ChatUserValue();
        user.setName(name);
        user.setEmail(key.replace(",", "."));
        user.setUserId(key.substring(0, 3));
        FirebaseDatabase.getInstance().getReference("chat_users").child(key).setValue(user);
    }

    @Test
    public void searchFindsAUserAndNone() {
        addUser("ana@x,com", "ana maria");
        addUser("bob@x,com", "bob");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A device always has an ANDROID_ID (the chat's device key is made from it); Robolectric's has none.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        FullUserSearchFragment fragment = new FullUserSearchFragment();
        // As the chat's search action hands them on for the signed-in user.
        fragment.userEmail = "me@x.com";
        fragment.userId = "u1";
        fragment.show(activity.getSupportFragmentManager(), "search");
        shadowOf(Looper.getMainLooper()).idle();

        fragment.search("an");
        shadowOf(Looper.getMainLooper()).idle();
        List<?> found = (List<?>) fragment.resultsAdapter.items;
        assertEquals(1, found.size());
        assertEquals("ana maria", ((ChatUserValue) found.get(0)).getName());

        fragment.search("zz");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((List<?>) fragment.resultsAdapter.items).isEmpty());
        assertEquals(View.VISIBLE, fragment.noResultsText.getVisibility());
    }
}
