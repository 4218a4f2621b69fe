/*
 * Binds each TimelineEvent in the list to a row inflated from item_artemis_timeline. The list is
 * held by reference, not copied, so changes to it need a notify call before RecyclerView shows
 * them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of the Artemis timeline: icon, title, local date and time, description; past events dimmed. */
public final class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.Holder> {
    public final List<TimelineEvent> items;

    public TimelineAdapter(List<TimelineEvent> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artemis_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TimelineEvent event = items.get(position);
        holder.icon.setImageResource(event.iconRes);
        holder.title.setText(event.title);
        // A new formatter on each bind applies the device's current locale and time zone to the
        // event's epoch milliseconds.
        holder.time.setText(new SimpleDateFormat("EEE, MMM d, HH:mm", Locale.getDefault()).format(new Date(event.timeMillis)));
        holder.description.setText(event.description);
        // A null or empty description hides the line, so no blank gap remains.
        holder.description.setVisibility(event.description == null || event.description.isEmpty() ? View.GONE : View.VISIBLE);
        // The time is compared with the clock at bind time, so an event that passes while on
        // screen stays undimmed until the row is bound again.
        holder.itemView.setAlpha(event.timeMillis <= System.currentTimeMillis() ? 0.6f : 1f);
    }

    /**
     * Holds the four views, found once per inflated row.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView time;
        public final TextView description;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.artemis_timeline_icon);
            title = itemView.findViewById(R.id.artemis_timeline_title);
            time = itemView.findViewById(R.id.artemis_timeline_time);
            description = itemView.findViewById(R.id.artemis_timeline_description);
        }
    }
}
