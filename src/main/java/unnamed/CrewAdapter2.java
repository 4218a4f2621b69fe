/*
 * Binds the landscape dashboard's crew cards, one PeopleInSpaceData each, to a photo and a name.
 * The owner fills items. Once it knows the card size, the owner sets cardSizePx and hasCardSize
 * and then notifies, so later binds make each photo square.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.PeopleInSpaceData;

import java.util.ArrayList;

/**
 * The crew cards of the landscape dashboard (DashboardFragment): each person's photo and name.
 * Once the fragment has measured the list (hasCardSize), the photos are cardSizePx square.
 */
public final class CrewAdapter2 extends RecyclerView.Adapter<CrewAdapter2.CardHolder> {
    /**
     * Filled by the owner; a null element binds as an empty name with the avatar image.
     */
    public final ArrayList<PeopleInSpaceData> items = new ArrayList<>();
    public int cardSizePx;
    /**
     * Guards cardSizePx, so a zero size left over from before measuring never shrinks the photos.
     */
    public boolean hasCardSize;

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final TextView nameView;

        public CardHolder(View view) {
            super(view);
            this.photoView = view.findViewById(R.id.dashboard_crew_photo);
            this.nameView = view.findViewById(R.id.dashboard_crew_name);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_crew, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        PeopleInSpaceData person = items.get(position);
        // Without a known size, the layout's own photo size is kept; once a size is set, every
        // bound card is resized, including recycled ones.
        if (hasCardSize) {
            ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
            params.width = cardSizePx;
            params.height = cardSizePx;
            holder.photoView.setLayoutParams(params);
        }
        // A null name becomes empty text, and a null or failed image shows the avatar, so a
        // recycled card never keeps the previous person's data.
        holder.nameView.setText(person != null && person.getName() != null ? person.getName() : "");
        Glide.with(holder.photoView).load(person != null ? person.getImage() : null)
                .placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).centerCrop().into(holder.photoView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
