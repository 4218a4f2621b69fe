/*
 * Holds the views of one RecyclerView preference row, looking up the title, summary, icon and both
 * icon-frame ids once in the constructor and caching each by id in a SparseArray. It also keeps
 * the row background and title text colors as they were at construction. findCachedView serves
 * later lookups from that cache.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public boolean checkable;

    public final SparseArray viewCache = new SparseArray(4);

    public final Drawable defaultBackground;

    public ColorStateList titleTextColors;
    public boolean checked;

    public PreferenceViewHolder(View itemView) {
        super(itemView);

        TextView titleView = (TextView) itemView.findViewById(android.R.id.title);
        viewCache.put(android.R.id.title, titleView);
        // Null lookups are stored too, but SparseArray.get returns null for them, so
        // findCachedView searches again for a missing view.
        viewCache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        viewCache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        viewCache.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        viewCache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

        defaultBackground = itemView.getBackground();

        // titleTextColors stays null when the layout has no title view.
        if (titleView != null) {
            titleTextColors = titleView.getTextColors();
        }
    }

    public final View findCachedView(int id) {
        View cachedView = (View) viewCache.get(id);
        if (cachedView != null) return cachedView;

        View v = itemView.findViewById(id);
        // Only a found view is cached, so an absent id is looked up on every call.
        if (v != null) {
            viewCache.put(id, v);
        }
        return v;
    }
}
