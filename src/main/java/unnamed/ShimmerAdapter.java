/*
 * Always reports a fixed count of rows and inflates each from one placeholder layout without
 * binding anything per position, so every row looks the same whatever the data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/** Grey placeholder message rows shown while the chat's messages load. */
public final class ShimmerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ROWS = 8;

    @Override
    public int getItemCount() {
        return ROWS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_shimmer, parent, false);
        // An empty anonymous holder is enough because no view inside the row is ever looked up or
        // changed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
