/*
 * Binds a list of NASA+ items to card views. onCreateViewHolder inflates one card layout,
 * CardHolder keeps its image and title views, and onBindViewHolder fills them and sets the tap.
 * The list is stored by reference rather than copied, so changes to it only show once this adapter
 * is notified.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.List;

/**
 * The cards of one NASA+ browse row on the phone: image and title; a tap opens the item through
 * AppPreferences.openNasaPlusItem. With portrait set, the portrait image is used when the item
 * has one.
 */
public final class NasaPlusRowAdapter extends RecyclerView.Adapter<NasaPlusRowAdapter.CardHolder> {
    public final NasaPlusActivity activity;
    public final List<NasaPlusData> items;
    public final boolean portrait;

    public NasaPlusRowAdapter(NasaPlusActivity activity, List<NasaPlusData> items, boolean portrait) {
        this.activity = activity;
        this.items = items;
        this.portrait = portrait;
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleText;

        public CardHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nasa_item_image);
            titleText = (TextView) itemView.findViewById(R.id.nasa_item_title);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty row instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the card itself; parent is passed so the
        // layout params fit it.
        return new CardHolder(ViewAndStringUtils.inflateView(parent, R.layout.item_nasa_plus_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final NasaPlusData data = items.get(position);
        // The portrait image is used only when portrait is set and the portrait URL is non-empty;
        // otherwise the default image is used, and it may be null.
        String image = portrait && data.getImagePortrait() != null && !data.getImagePortrait().isEmpty()
                ? data.getImagePortrait() : data.getImage();
        // Glide ties the request to the activity's lifecycle and replaces any earlier load into
        // this recycled view.
        Glide.with(activity).load(image).placeholder(R.drawable.placeholder_16_9).centerCrop().into(holder.imageView);
        holder.titleText.setText(data.getTitle() != null ? data.getTitle() : "");
        // data is captured at each bind, so a recycled card opens the item it currently shows.
        holder.itemView.setOnClickListener(v -> AppPreferences.openNasaPlusItem(activity, data));
    }
}
