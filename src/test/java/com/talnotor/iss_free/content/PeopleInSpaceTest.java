/*
 * Seeds one crew member under "peopleInSpace", opens the screen through the main screen's drawer,
 * and checks the loaded list. Once loading is done the progress bar is gone, the toolbar subtitle
 * ends with the count, and the first row shows the name and a meta line with craft and agency over
 * the launch date. The public groundColor helper finds the colour a view is drawn on and is shared
 * with IssCuriositiesTest.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** People in space: the drawer item opens the crew grid from the database's "peopleInSpace". */
@RunWith(RobolectricTestRunner.class)
public class PeopleInSpaceTest {

    @Test
    public void drawerItemShowsEachPersonWithCraftAndAgency() {
        Map<String, Object> person = new HashMap<>();
        person.put("name", "Jane Doe");
        person.put("craft", "ISS");
        person.put("agency", "NASA");
        // A millisecond timestamp; the meta line is expected to show it as a date on its second
        // line.
        person.put("launchDate", 1700000000000L);
        FirebaseDatabase.getInstance().getReference("peopleInSpace").child("a").setValue(person);
        // Stored synchronously before MainActivity is built, so the flag is already in place when
        // the main screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer action is captured as an intent; the crew screen is then built from that
        // intent.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_people_in_space, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleInSpaceActivity.class.getName(), next.getComponent().getClassName());

        PeopleInSpaceActivity activity = Robolectric.buildActivity(PeopleInSpaceActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // One person was seeded, so the subtitle must end with " 1".
        assertTrue(activity.toolbar.getSubtitle().toString().endsWith(" 1"));
        // Without an exact measure and layout the RecyclerView has no view holder at position 0.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        TextView name = row.findViewById(R.id.tv_dashboard_crew_name);
        assertEquals("Jane Doe", name.getText().toString());
        // The name is readable on the ground it is drawn on.
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), groundColor(row)) >= 4.5);
        String meta = ((TextView) row.findViewById(R.id.tv_dashboard_crew_meta)).getText().toString();
        // The text is passed as the failure message so a mismatch prints the actual line; craft
        // and agency are joined by a middle dot, then a line break before the date.
        assertTrue(meta, meta.startsWith("ISS \u00b7 NASA\n2023-11-1"));
    }

    /** The colour of the nearest solid background behind a view (the window's when no view has one). */
    public static int groundColor(View view) {
        // Climbs through the parents while they are Views; the first ColorDrawable wins, and any
        // other drawable (shape, ripple, image) is passed over as not solid.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // Falls back to the theme's colorBackground as seen by the view's context, and 0 when the
        // attribute is absent.
        TypedArray window = view.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int color = window.getColor(0, 0);
        window.recycle();
        return color;
    }
}
