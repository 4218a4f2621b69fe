package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatUserValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter; mode 2 is the chat user search's results (photo and name; a tapped row opens
 * the user's profile through the listener, a UserSearchHolder).
 */
public final class FragmentHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public Object items = new ArrayList();
    public Object listener;
    public Object clickListener;
    public Object actionListener;

    public FragmentHolder(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return ((List) items).size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_search_result, parent, false);
        return new UserRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        UserRowHolder holder = (UserRowHolder) viewHolder;
        ChatUserValue user = (ChatUserValue) ((List) items).get(position);
        holder.nameView.setText(user.getName());
        Glide.with(holder.avatarView).load(user.getPhotoUrl()).placeholder(R.drawable.profile_avatar)
                .into(holder.avatarView);
        View.OnClickListener open = new ViewClickListener(this, user, holder, 3);
        holder.itemView.setOnClickListener(open);
        holder.avatarView.setOnClickListener(open);
    }
}
