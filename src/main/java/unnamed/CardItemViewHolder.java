/*
 * Holds references to one card row's views so a RecyclerView adapter can bind title, subtitle,
 * image, info, overlay and two buttons without repeated lookups; the constructor assigns none of
 * these fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CardView cardView;
    public ImageView imageView;
    public TextView infoView;
    public View overlayView;
    public Button primaryButton;
    public Button secondaryButton;

    public CardItemViewHolder(View itemView) {
        super(itemView);
    }
}
