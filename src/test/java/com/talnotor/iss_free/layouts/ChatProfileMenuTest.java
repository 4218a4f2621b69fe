/*
 * Signs a user in through the chat tab by answering the sign-in request with a built account. It
 * then opens the user's own profile dialog and taps its edit-name button. It checks that the menu
 * shows exactly its title, two labelled actions with subtitles, and Cancel. The tree walk at the
 * bottom collects every visible non-empty text in the dialog in layout order, so any extra or
 * missing text fails the list comparison.
 */
package com.talnotor.iss_free.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProfileFragment;

/**
 * On the user's own profile the edit button opens the change-name menu, which shows its
 * title, its two actions and Cancel, and no other text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatProfileMenuTest {

    @Test
    public void editNameOpensTheMenuWithOnlyItsActions() {
        // The app reads ANDROID_ID during sign-in handling, and Robolectric leaves it empty, so a
        // value is set first.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = activity.chatFragment;
        // The sign-in button starts an activity for result; its request is taken and answered
        // below instead of running a real sign-in.
        chat.getView().findViewById(R.id.sign_in_button_in_chat).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String claims = "{\"sub\":\"u1\",\"email\":\"ana@x.com\",\"name\":\"Ana\"}";
        // The ID token has the three-part header.payload.signature shape, with the claims
        // base64url-encoded without padding or wrapping as that form needs.
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", token, "ana@x.com", "Ana", null, null, null, 0L, "g1", new HashSet<>());
        // The account goes back under the googleSignInAccount extra of the result intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the signed-in avatar shows the profile dialog as a child fragment of the chat
        // fragment, found by its tag.
        chat.getView().findViewById(R.id.messengerImageViewChatAs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        profile.getView().findViewById(R.id.edit_name_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The edit-name button shows the menu as a Dialog, so it is the latest one shown.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu.findViewById(R.id.action_menu_items));
        List<String> shown = new ArrayList<>();
        // Walking from the root view covers every view in the dialog window, not just the menu's
        // item list.
        collectShownTexts(menu.findViewById(R.id.action_menu_title).getRootView(), shown);
        // The order is the title, then each action's label and subtitle, then Cancel, as they
        // appear in the layout.
        assertEquals(Arrays.asList(
                activity.getString(R.string.chat_change_name_title),
                activity.getString(R.string.chat_change_name), activity.getString(R.string.chat_change_name_subtitle),
                activity.getString(R.string.chat_sync_google_name), activity.getString(R.string.chat_sync_google_name_subtitle),
                activity.getString(R.string.cancel)), shown);
    }

    /**
     * Walks the view tree depth-first in child order. It skips any view that is not VISIBLE
     * together with its whole subtree, so a visible child under a GONE parent is never collected.
     * Views with empty text add nothing, and buttons count because they are TextViews.
     */
    private static void collectShownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
