/*
 * One click listener shared by two screens: the target's class picks the screen and kind picks the
 * button.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * Buttons of two screens. ConnectivityDiagnosticsActivity: 0 tests all visible channels, 1 goes
 * back to the channel choice, 2 e-mails the report link. TvVideoPlayerActivity: 0 play/pause,
 * 1 back 10 s, 2 forward 10 s.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The TV player is checked first. Any other target is cast to
        // ConnectivityDiagnosticsActivity, so any other class throws ClassCastException here.
        if (target instanceof TvVideoPlayerActivity) {
            TvVideoPlayerActivity player = (TvVideoPlayerActivity) target;
            if (kind == 0) {
                player.togglePlayback();
            } else {
                // Every kind except 0 seeks: kind 1 moves back 10,000 ms, and any other kind moves
                // forward 10,000 ms.
                player.seekBy(kind == 1 ? -10_000L : 10_000L);
            }
            return;
        }
        ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity) target;
        switch (kind) {
            case 0:
                activity.startDiagnostics(null);
                return;
            case 1:
                // Undoes the layout of a finished run so that a new channel can be picked and
                // tested.
                activity.backToFeedButton.setVisibility(View.GONE);
                activity.introCard.setVisibility(View.VISIBLE);
                activity.channelPickerCard.setVisibility(View.VISIBLE);
                activity.setControlsEnabled(true);
                return;
            // Every kind other than 0 and 1 sends the report.
            default:
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.feedback_email_to)});
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.connectivity_check_title));
                // A missing report URL sends an empty body rather than the text "null".
                intent.putExtra(Intent.EXTRA_TEXT, activity.currentUrl != null ? activity.currentUrl : "");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.connectivity_diag_send_report)));
        }
    }
}
