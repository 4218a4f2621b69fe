/*
 * RecyclerView holder for one timeline row. It looks up the row's root, top line, dot, icon and
 * three text views once, at construction, so binding code can reuse them without calling
 * findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

public final class TimelineViewHolder extends RecyclerView.ViewHolder {
    public final TextView description;
    public final View dot;
    public final ImageView icon;
    public final View itemRoot;
    public final View lineTop;
    public final TextView time;
    public final TextView title;

    public TimelineViewHolder(View view) {
        super(view);
        this.itemRoot = view.findViewById(R.id.timeline_item_root);
        this.lineTop = view.findViewById(R.id.timeline_line_top);
        this.dot = view.findViewById(R.id.timeline_dot);
        // The casts assume these ids are an ImageView and TextViews in the inflated row; an id
        // missing from the row gives null.
        this.icon = (ImageView) view.findViewById(R.id.timeline_icon);
        this.title = (TextView) view.findViewById(R.id.timeline_title);
        this.time = (TextView) view.findViewById(R.id.timeline_time);
        this.description = (TextView) view.findViewById(R.id.timeline_desc);
    }
}
