/*
 * Opens the user search dialog inside a bare FragmentActivity, runs a query, taps the first
 * result, and checks both the profile dialog it shows and the gallery intent that dialog starts. A
 * second test shows a profile dialog that has no user and expects it to be gone. Data is written
 * to the database first under comma-keyed emails, and the main looper is idled after each step so
 * database callbacks and fragment transactions complete.
 */
package com.talnotor.iss_free.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.ChatUserValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FullUserSearchFragment;
import unnamed.ProfileFragment;

/** A user found by the search opens in the profile dialog (with their chat id), whose gallery button opens their gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void searchResultOpensProfileAndGallery() {
        ChatUserValue ana = new ChatUserValue();
        ana.setName("ana maria");
        ana.setEmail("ana@x.com");
        // The user record and the chat id record share the key ana@x,com, the email with its dot
        // replaced, so the profile for this user can show the id written on the next line.
        FirebaseDatabase.getInstance().getReference("chat_users/ana@x,com").setValue(ana);
        FirebaseDatabase.getInstance().getReference("userId/ana@x,com/id").setValue("1500");
        // A plain FragmentActivity hosts the search, so none of MainActivity's startup runs.
        // ANDROID_ID is set afterwards, but still before any dialog is shown.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The signed-in viewer, as the chat's sign-in records it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("last_login_on_device", "me@x.com").commit();
        FullUserSearchFragment search = new FullUserSearchFragment();
        // The searcher's email and id are assigned to the fields before show, so both are set when
        // the dialog starts.
        search.userEmail = "me@x.com";
        search.userId = "u1";
        search.show(activity.getSupportFragmentManager(), "search");
        shadowOf(Looper.getMainLooper()).idle();
        // Two letters, the least a search takes; "an" matches the name "ana maria".
        search.search("an");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = search.getView().findViewById(R.id.fullSearchRecyclerView);
        // The list needs measure and layout before it creates the view holder for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The profile is shown in the activity's fragment manager under this tag, not inside the
        // search dialog's own manager.
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("fullSearchProfileDialog");
        assertNotNull(profile);
        assertEquals("ana maria", ((TextView) profile.getView().findViewById(R.id.name)).getText().toString());
        // The user's chat id record fills the id row, grouped by thousands.
        assertEquals("1 500", ((TextView) profile.getView().findViewById(R.id.userId)).getText().toString());
        profile.getView().findViewById(R.id.gallery_button).performClick();
        // Robolectric records started activities instead of launching them. The intent is read
        // back to check its target class and the user's email with the dot restored.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("ana@x.com", gallery.getStringExtra("email"));
    }

    @Test
    public void profileRestoredWithoutItsUserClosesQuietly() {
        // As after a turn of the phone: the system rebuilds the dialog without the user it showed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A ProfileFragment built with no user, as the system would recreate it. After idling, its
        // tag is no longer found, so the fragment removed itself without throwing.
        new ProfileFragment().show(activity.getSupportFragmentManager(), "restoredProfile");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("restoredProfile"));
    }
}
