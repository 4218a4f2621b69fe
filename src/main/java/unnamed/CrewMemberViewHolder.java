/*
 * Holds the photo and name views of one Artemis crew card. Both are looked up once, when the
 * holder is built, so binding code can set them without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * A crew member card of the Artemis screen: photo and name.
 */
public final class CrewMemberViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;

    public CrewMemberViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.crew_member_image);
        titleView = (TextView) itemView.findViewById(R.id.crew_member_title);
    }
}
