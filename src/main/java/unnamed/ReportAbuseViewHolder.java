package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row of the reported-users list: who reported, their note, and the reported chat message.
 * MultiTypeAdapter2 looks the views up when it creates the holder; the message views stay null
 * when the row layout has no included message.
 */
public final class ReportAbuseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView reporterNameView;
    public TextView reporterMessageView;
    public TextView nameView;
    public TextView messageView;
    public TextView timeView;
    public TextView translatedFromView;
    public CircleImageView avatarView;
    public View adminManageView;
    public View replyView;
    public View translateToggleView;
    public ProgressBar translateProgressView;
    public TextView translateMeasureView;
    public View actionButtonsView;
    public View tagView;
    public View botReplyView;

    public ReportAbuseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        // The row itself has no action; the avatar and translate toggle carry their own listeners.
    }
}
