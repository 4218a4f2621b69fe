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
        if (url.contains("examplestudio") || url.contains("https://short.example/a1") || url.contains("http://short.example/b2")) {
            AdSizeHelper.t(fragment.i(), url);
        } else if (url.toLowerCase().contains("instagram.com/exampleaccount")) {
            AppIntents.openInstagram(fragment.k());
        } else if (url.toLowerCase().contains("facebook.com/exampleaccount")) {
            AppIntents.openFacebookPage(fragment.k());
        } else if (url.toLowerCase().contains("twitter.com/exampleaccount")) {
            AppIntents.openTwitter(fragment.k());
        } else if (url.contains("photos.app") || url.contains("photos.google")) {
            AppIntents.openUrl(fragment.k(), url);
        } else if (url.toLowerCase().contains("@help")) {
            Intent intent = new Intent(fragment.i(), HelpActivity.class);
            // Help is opened with isVideoAvailable set to false.
            intent.putExtra("isVideoAvailable", false);
            fragment.i().startActivity(intent);
        } else if (url.toLowerCase().contains("@passes")) {
            Intent intent = new Intent(fragment.i(), PassesActivity.class);
            fragment.i().startActivity(intent);
        } else if (url.toLowerCase().contains("@menu")) {
            ((MainActivity) fragment.i()).closeDrawerAndHideKeyboard();
        } else if (url.toLowerCase().contains("@rules")) {
            new ColorQuantizer(fragment.i()).P();
        } else {
            AdSizeHelper.t(fragment.i(), url);
        }
    }
}
