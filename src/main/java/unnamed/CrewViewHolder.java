/*
 * Holds the four views of one crew row in a RecyclerView: a photo, a flag, a name and a meta line.
 * They are looked up by resource ID once, when the holder is created. Binding code can then set
 * images and text on these fields without searching the row layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.iss_free.R;

public final class CrewViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView photoView;
    public final ImageView flagView;
    public final TextView nameView;
    public final TextView metaView;

    public CrewViewHolder(View view) {
        super(view);
        this.photoView = (ImageView) view.findViewById(R.id.tv_dashboard_crew_photo);
        this.flagView = (ImageView) view.findViewById(R.id.tv_dashboard_crew_flag);
        this.nameView = (TextView) view.findViewById(R.id.tv_dashboard_crew_name);
        this.metaView = (TextView) view.findViewById(R.id.tv_dashboard_crew_meta);
    }
}
