/*
 * Routes link taps from chat messages shown in a violations dialog fragment. Studio and short
 * links, and any unmatched link, go to AdSizeHelper.t with the activity. The account's Instagram,
 * Facebook and Twitter links use dedicated openers, and photo links open as plain URLs. The @help,
 * @passes, @menu and @rules keywords trigger in-app navigation instead.
 */
package unnamed;

import android.content.Intent;

import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

public final class UrlClickHandler implements FriendlyMessage.OnUrlClickedListener {

    public final ChatViolationsDialogFragment fragment;

    public UrlClickHandler(ChatViolationsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUrlClicked(String url) {
        // Checks run top to bottom, and the first match wins. The url must be non-null. Studio,
        // short-link and photo matches are case-sensitive, while social profiles and @ keywords
        // are matched against a lowercased copy.
        if (url.contains("examplestudio") || url.contains("https://short.example/a1") || url.contains("http://short.example/b2")) {
            AdSizeHelper.t(fragment.getActivity(), url);
        } else if (url.toLowerCase().contains("instagram.com/exampleaccount")) {
            AppSettingsOpener.openInstagram(fragment.getContext());
        } else if (url.toLowerCase().contains("facebook.com/exampleaccount")) {
            AppSettingsOpener.openFacebookPage(fragment.getContext());
        } else if (url.toLowerCase().contains("twitter.com/exampleaccount")) {
            AppSettingsOpener.openTwitter(fragment.getContext());
        } else if (url.contains("photos.app") || url.contains("photos.google")) {
            AppSettingsOpener.openUrl(fragment.getContext(), url);
        } else if (url.toLowerCase().contains("@help")) {
            Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
            // The help screen is told no video is available.
            intent.putExtra("isVideoAvailable", false);
            fragment.getActivity().startActivity(intent);
        } else if (url.toLowerCase().contains("@passes")) {
            Intent intent = new Intent(fragment.getActivity(), PassesActivity.class);
            fragment.getActivity().startActivity(intent);
        } else if (url.toLowerCase().contains("@menu")) {
            ((MainActivity) fragment.getActivity()).closeDrawerAndHideKeyboard();
        } else if (url.toLowerCase().contains("@rules")) {
            // The @rules keyword builds a ColorQuantizer on the activity and calls its P method.
            new ColorQuantizer(fragment.getActivity()).P();
        } else {
            // Anything unmatched falls through to the same handler as studio links.
            AdSizeHelper.t(fragment.getActivity(), url);
        }
    }
}
