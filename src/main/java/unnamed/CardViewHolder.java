/*
 * Holds the views of one card row in a RecyclerView list. The caption, title, thumbnail,
 * description, card container and two action buttons are looked up once, when the holder is built,
 * so an adapter can bind data without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final TextView captionView;
    public final TextView titleView;
    public final ImageView thumbnailView;
    public final TextView descriptionView;
    public final CardView cardView;
    public final Button firstActionButton;
    public final Button secondActionButton;

    public CardViewHolder(View view) {
        super(view);
        // Each lookup searches the given row view. An id missing from the inflated layout leaves
        // that field null, and a view of another type makes the cast throw.
        this.captionView = (TextView) view.findViewById(R.id.card_view_caption_id);
        this.titleView = (TextView) view.findViewById(R.id.card_view_title_id);
        this.thumbnailView = (ImageView) view.findViewById(R.id.img_thumbnail);
        this.descriptionView = (TextView) view.findViewById(R.id.card_view_description_id);
        this.cardView = (CardView) view.findViewById(R.id.card_view);
        this.firstActionButton = (Button) view.findViewById(R.id.button_card_view_first_action_id);
        this.secondActionButton = (Button) view.findViewById(R.id.button_card_view_second_action_id);
    }
}
