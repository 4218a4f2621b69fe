/*
 * Adapter for a single-selection list of section titles in two layouts, all rows using one text
 * item layout. In kind 1 a leading "All" row shifts every section down one position, so
 * getItemCount, binding and the selected check each add or subtract 1. In kind 0 positions map
 * straight to items. Each bind attaches a fresh click handler carrying this adapter and the
 * holder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;

import java.util.ArrayList;

/**
 * A list of NASA+ section titles with one selected row. Kind 0 (phone section bar) shows the
 * sections; a tap selects one (ClickHandler5 kind 8). Kind 1 (TV categories panel) shows an
 * "All" row first, then the sections; selection -1 stands for "All" (ClickHandler kind 6).
 * listener gets the selection: a VideoPlayerListener for kind 0, a CallbackAdapter3 for kind 1.
 */
public final class SelectableAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public final int kind;
    /**
     * Raw list; binding casts each element to NasaPlusBrowseSection.
     */
    public final ArrayList items = new ArrayList();
    /**
     * -1 means no row in kind 0 and the All row in kind 1.
     */
    public int selectedPosition = -1;
    public Object listener;

    public SelectableAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // Example: 4 sections give 5 rows in kind 1 and 4 rows in kind 0.
        return kind == 1 ? items.size() + 1 : items.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewAndStringUtils.inflateView(parent, R.layout.item_selectable_text, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        boolean selected;
        if (kind == 1) {
            if (position == 0) {
                holder.textView.setText(R.string.nasa_plus_category_all);
            } else {
                holder.textView.setText(((NasaPlusBrowseSection) items.get(position - 1)).getTitle());
            }
            // Example: selectedPosition -1 highlights row 0 (All), and selectedPosition 2
            // highlights row 3.
            selected = position == (selectedPosition < 0 ? 0 : selectedPosition + 1);
            holder.itemView.setOnClickListener(new ClickHandler(6, this, holder));
        } else {
            holder.textView.setText(((NasaPlusBrowseSection) items.get(position)).getTitle());
            selected = position == selectedPosition;
            holder.itemView.setOnClickListener(new ClickHandler5(8, this, holder));
        }
        holder.itemView.setSelected(selected);
    }
}
