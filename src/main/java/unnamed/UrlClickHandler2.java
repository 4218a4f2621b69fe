/*
 * Routes a link clicked in a message shown by UnreadMessagesFragment to an action in the
 * fragment's host. The action is one of: an external link, a social page, a photo link, the help
 * or passes screen, the drawer, or a dialog. The checks run top to bottom and the first match
 * wins, so a link that matches several patterns takes the earliest branch. The @menu branch casts
 * the host to MainActivity, so it works only when the fragment is hosted there.
 */
package unnamed;

import android.content.Intent;

import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;

public final class UrlClickHandler2 implements FriendlyMessage.OnUrlClickedListener {

    public final UnreadMessagesFragment fragment;

    public UrlClickHandler2(UnreadMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUrlClicked(String url) {
        // These substring checks and the photo checks below compare case-sensitively. The
        // social-page and @-keyword checks lower-case the link first. For example, "@HELP" still
        // opens help, but an upper-cased photos link skips openUrl and reaches the final generic
        // branch.
        if (url.contains("sampleapps") || url.contains("https://links.example/app-rating") || url.contains("http://links.example/fiveStars")) {
            AdSizeHelper.openLink(fragment.getHostActivity(), url);
        } else if (url.toLowerCase().contains("instagram.com/samplechannel")) {
            AppSettingsOpener.openInstagram(fragment.getHostContext());
        } else if (url.toLowerCase().contains("facebook.com/samplechannel")) {
            AppSettingsOpener.openFacebookPage(fragment.getHostContext());
        } else if (url.toLowerCase().contains("twitter.com/samplechannel")) {
            AppSettingsOpener.openTwitter(fragment.getHostContext());
        } else if (url.contains("photos.app") || url.contains("photos.google")) {
            AppSettingsOpener.openUrl(fragment.getHostContext(), url);
        } else if (url.toLowerCase().contains("@help")) {
            // Help is opened with the isVideoAvailable extra set to false.
            Intent intent = new Intent(fragment.getHostActivity(), HelpActivity.class);
            intent.putExtra("isVideoAvailable", false);
            fragment.getHostActivity().startActivity(intent);
        } else if (url.toLowerCase().contains("@passes")) {
            Intent intent = new Intent(fragment.getHostActivity(), PassesActivity.class);
            fragment.getHostActivity().startActivity(intent);
        } else if (url.toLowerCase().contains("@menu")) {
            ((MainActivity) fragment.getHostActivity()).closeDrawerAndHideKeyboard();
        } else if (url.toLowerCase().contains("@rules")) {
            // @rules shows a ColorQuantizer dialog built on the host activity.
            new ColorQuantizer(fragment.getHostActivity()).show();
        } else  {
            // Anything unmatched goes to the generic link opener, the same call the first branch
            // makes.
            AdSizeHelper.openLink(fragment.getHostActivity(), url);
        }
    }
}
