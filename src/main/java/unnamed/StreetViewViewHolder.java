package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * One ISS module of the panorama tour list: cover picture and name.
 */
public final class StreetViewViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter3 adapter;
    public final ImageView coverImage;
    public final TextView nameText;

    public StreetViewViewHolder(MultiTypeAdapter3 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = (ImageView) itemView.findViewById(R.id.iss_module_cover);
        nameText = (TextView) itemView.findViewById(R.id.iss_module_name);
    }
}
