/*
 * Reaches the help screen two ways, through the main screen's drawer and directly under night
 * qualifiers, and checks that text stands out on the colour behind it. Contrast comes from
 * ColorUtils.calculateContrast, a ratio from 1 to 21, with 4.5 for text and 3 for the toolbar
 * icon. The static helpers here are package-visible and reused by IssCuriositiesTest, so changing
 * their thresholds changes those tests too.
 */
package com.talnotor.iss_free.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.activies.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer's Help and feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void toolbarTitleAndBackArrowReadOnTheBlueBar() {
        // commit() writes the flag synchronously, so it is already stored when MainActivity is
        // built on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch the next activity; the intent is captured and the help
        // screen is built from it, so it gets the drawer's extras.
        main.navigationView.getMenu().performIdentifierAction(R.id.help_and_feedback, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        assertReadableToolbar(help.findViewById(R.id.toolbar));
    }

    @Test
    @Config(qualifiers = "night")
    public void buttonLabelsReadOnTheBlueAtNight() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertReadableButton(help.findViewById(R.id.help_feedback_button));
        // getChildAt(0) needs the recycler to have laid out a first card during setup and idle;
        // with no child this throws instead of asserting.
        assertReadableButton(help.recyclerView.getChildAt(0).findViewById(R.id.help_card_second_action));
    }

    /** A filled button's label stands out (4.5:1) on the button's own fill. */
    static void assertReadableButton(Button button) {
        // Resolves the tint for the button's current drawable state, falling back to 0 (fully
        // transparent) when no state matches.
        int fill = button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0);
        assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), fill) >= 4.5);
    }

    /** The colour of a theme attribute as the view's own (themed) context resolves it. */
    static int themeColor(View view, int attr) {
        // Resolving through the view's own context lets a toolbar theme overlay win over the
        // activity theme; a missing attribute yields 0.
        TypedArray values = view.getContext().obtainStyledAttributes(new int[] {attr});
        int color = values.getColor(0, 0);
        // The TypedArray is recycled only after its value is read, since it may not be used after
        // recycle().
        values.recycle();
        return color;
    }

    /** Title (4.5:1) and back arrow, tinted colorControlNormal (3:1), stand out on the brand blue bar. */
    static void assertReadableToolbar(Toolbar toolbar) {
        int bar = themeColor(toolbar, R.attr.colorPrimary);
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && toolbar.getTitle().equals(((TextView) child).getText())) {
                title = (TextView) child;
            }
        }
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), bar) >= 4.5);
        // colorControlNormal may carry alpha, so it is blended over the bar first; a
        // half-transparent tint is measured as the mixed colour actually seen, not as the raw
        // tint.
        int arrow = ColorUtils.compositeColors(themeColor(toolbar, R.attr.colorControlNormal), bar);
        assertTrue(ColorUtils.calculateContrast(arrow, bar) >= 3);
    }
}
