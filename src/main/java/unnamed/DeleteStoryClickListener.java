/*
 * Dialog click handler for deleting a story in StoriesViewerActivity, acting in one of two roles
 * set by actionType. Any non-zero type handles the story options list: choosing item 0 opens a
 * confirmation dialog whose Delete button gets a new listener of type 0. Type 0 is that
 * confirmation: it stops the story progress timer, then either starts the delete lookup on the
 * stories database node or shows a sign-in toast.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.StoriesViewerActivity;
import com.talnotor.iss_free.entity.Story;

public final class DeleteStoryClickListener implements DialogInterface.OnClickListener {
    public final Story story;
    /**
     * 0 means the confirmation's Delete button; any other value means the options list.
     */
    public final int actionType;
    public final StoriesViewerActivity activity;

    public DeleteStoryClickListener(StoriesViewerActivity storiesViewerActivity, Story story, int i) {
        this.actionType = i;
        this.activity = storiesViewerActivity;
        this.story = story;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Story story = this.story;
        StoriesViewerActivity activity = this.activity;
        switch (this.actionType) {
            case 0:
                int unset = StoriesViewerActivity.UNSET;
                AppHelpers.getUptimeLabel();
                // Removing the pending progress task and clearing timerActive freezes story
                // playback while the delete runs.
                Runnable runnable = activity.progressTask;
                if (runnable != null) {
                    activity.uiHandler.removeCallbacks(runnable);
                }
                activity.timerActive = false;
                String userId = story.getUserId();
                // Both ids must be non-empty before the database is touched; otherwise the delete
                // is refused.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(story.getStoryId())) {
                    ActivityFragmentHolder panel = ActivityFragmentHolder.getInstance();
                    String storyId = story.getStoryId();
                    String userId2 = story.getUserId();
                    CallbackAdapter4 holder = new CallbackAdapter4(activity);
                    panel.getClass();
                    if (TextUtils.isEmpty(storyId) || TextUtils.isEmpty(userId2)) {
                        AppHelpers.logWarning("deleteStory aborted: empty storyId/userId (would wipe stories roots)");
                        holder.showToast("INVALID_USER_OR_STORY");
                    } else {
                        ((DatabaseReference) panel.storiesRef).child(storyId).addListenerForSingleValueEvent(new ChatStatsRepository(panel, storyId, userId2, holder));
                    }
                } else {
                    // Clearing pendingFinish keeps the activity open after the refused delete; the
                    // toast uses length 1, Toast.LENGTH_LONG.
                    activity.pendingFinish = false;
                    Toast.makeText(activity, R.string.chat_action_requires_signed_in_email, 1).show();
                }
                break;
            default:
                int unset2 = StoriesViewerActivity.UNSET;
                // Only the first entry of the options list leads to deletion; other entries do
                // nothing here.
                if (which == 0) {
                    AppHelpers.getUptimeLabel();
                    // Set before the dialog opens so the activity knows a delete may end the
                    // viewer.
                    activity.pendingFinish = true;
                    AppHelpers.getUptimeLabel();
                    InsetAlertDialog builder = new InsetAlertDialog(activity, 0);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = "Delete Story";
                    params.message = activity.getString(R.string.stories_delete_confirm);
                    // Delete sits on the neutral button and re-enters onClick with actionType 0;
                    // Cancel sits on the positive button.
                    builder.setNeutralButton("Delete", new DeleteStoryClickListener(activity, story, 0));
                    builder.setPositiveButtonText("Cancel", new DialogClickListener(activity, 1));
                    params.onDismissListener = new ActivityDialogListener(activity, 1);
                    builder.show();
                }
                break;
        }
    }
}
