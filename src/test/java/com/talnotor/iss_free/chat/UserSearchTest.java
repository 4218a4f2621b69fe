/*
 * Exercises the chat's user search from the main screen. Chat users are seeded in the database, a
 * searcher with a chat id is signed in, and the search dialog is found by tag; the tests then run
 * queries, open a profile from a result, and check the writes its buttons make. openSearch must
 * run after the users are added and builds a fresh MainActivity each time; openFoundProfile builds
 * on it with a fixed query. Every step idles the main looper so database callbacks and fragment
 * transactions finish before the next one.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ChatUserValue;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FullUserSearchFragment;

/** The chat's search button opens the user search; two or more letters list the matching chat users; a query nobody matches shows "no results". */
@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {

    private static void addUser(String key, String name) {
        ChatUserValue user = new ChatUserValue();
        user.setName(name);
        user.setEmail(key.replace(",", "."));
        user.setUserId(key.substring(0, 3));
        // Written under chat_users with the comma key as the child name, since Firebase keys
        // cannot contain a dot.
        FirebaseDatabase.getInstance().getReference("chat_users").child(key).setValue(user);
    }

    /** Signs "me" in, opens the main screen and taps the chat's user search. */
    private static FullUserSearchFragment openSearch() {
        // The signed-in user's chat id, which the search needs.
        FirebaseDatabase.getInstance().getReference("userId/me@x,com/id").setValue("u1");
        ChatViolationsTest.signIn("me@x.com", "Me");
        // A device always has an ANDROID_ID (the chat's device key is made from it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search button lives in the main screen's chat fragment, while the dialog it opens is
        // found in the activity's fragment manager by tag.
        activity.chatFragment.getView().findViewById(R.id.searchUsersButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FullUserSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("fullUserSearchDialogFragment");
    }

    @Test
    public void searchFindsAUserAndNone() {
        addUser("ana@x,com", "ana maria");
        addUser("bob@x,com", "bob");
        FullUserSearchFragment fragment = openSearch();

        // With users "ana maria" and "bob", "an" matches only the first, so the result list has
        // one entry.
        fragment.search("an");
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's items field is read through a wildcard List cast, since only its size and
        // elements are checked.
        List<?> found = (List<?>) fragment.resultsAdapter.items;
        assertEquals(1, found.size());
        assertEquals("ana maria", ((ChatUserValue) found.get(0)).getName());

        // A query that matches nobody empties the list and shows the no-results text instead of
        // keeping the earlier result.
        fragment.search("zz");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((List<?>) fragment.resultsAdapter.items).isEmpty());
        assertEquals(View.VISIBLE, fragment.noResultsText.getVisibility());
    }

    /** The scroll-down button before any search has nothing to scroll to and leaves the search open. */
    @Test
    public void scrollDownBeforeAnySearchKeepsTheSearchOpen() {
        FullUserSearchFragment fragment = openSearch();
        // Tapping scroll-down with no results must not close the dialog; isAdded stays true only
        // while the fragment is still attached.
        fragment.scrollDownButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isAdded());
    }

    /** Searches "an" and opens the first user found in the profile dialog. */
    private static View openFoundProfile() {
        addUser("ana@x,com", "ana maria");
        FullUserSearchFragment fragment = openSearch();
        fragment.search("an");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.fullSearchRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The profile is shown in the same fragment manager that hosts the search, under
        // fullSearchProfileDialog.
        return fragment.getParentFragmentManager().findFragmentByTag("fullSearchProfileDialog").getView();
    }

    /** A user found from the chat's search opens in the profile, whose "Add to contacts" adds her to the searcher's contacts. */
    @Test
    public void foundUserIsAddedToTheSearchersContacts() {
        openFoundProfile().findViewById(R.id.add_to_contacts_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The contact is stored under chatContacts, then the searcher's comma key, then the found
        // user's comma key.
        assertTrue(ChatTest.read("chatContacts/me@x,com/ana@x,com").exists());
    }

    /** A report filed from a found user's profile is counted for the searcher's other chat account on this device too. */
    @Test
    public void reportFromAFoundProfileCountsForTheOtherAccounts() {
        // The chat keeps each account that signed in on this device as "Name - email".
        unnamed.Prefs.putStringSet(RuntimeEnvironment.getApplication(), "accounts_set1", Set.of("Me at work - me@work.com"));
        ChatTest.reportUser(openFoundProfile(), "she floods the chat");
        assertTrue(ChatTest.read("report-abuse-timestamps/me@x,com").exists());
        assertTrue(ChatTest.read("report-abuse-timestamps/me@work,com").exists());
    }
}
