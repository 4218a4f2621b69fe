/*
 * One adapter serves three lists, chosen by mode: mode 1 inflates NASA+ cards, mode 0 crew rows,
 * and every other mode user search rows. items is a List of the mode's entity type, read by
 * position in both getItemCount and onBindViewHolder. Each bind attaches its listeners again,
 * because holders are recycled and must not keep the callbacks of an earlier item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.entity.PeopleInSpaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter; mode 0 is the people in space grid (each person's photo, name, craft and
 * agency, and launch date); mode 2 is the chat user search's results (photo and name; a tapped row opens
 * the user's profile through the listener, a UserSearchHolder). Mode 1 is the cards of a TV NASA+
 * row or of its search results: a focused card goes to the listener (a NasaDataListener), a
 * clicked one opens through AppPreferences.openNasaPlusItem.
 */
public final class FragmentHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    /**
     * Starts as an empty list so the adapter reports zero rows before items is set; whatever is
     * assigned later must be a List.
     */
    public Object items = new ArrayList();
    /**
     * Mode 1 uses this as the NasaDataListener told about the focused card; in mode 2 it is the
     * holder that the row's ViewClickListener reports to.
     */
    public Object listener;
    public Object clickListener;
    public Object actionListener;
    /**
     * Mode 1 only: passed to AppPreferences.openNasaPlusItem when a card is clicked.
     */
    public android.app.Activity activity;
    /** Mode 0 (people in space): the format of the dates on a row. */
    public java.text.SimpleDateFormat dateFormat;

    /**
     * Leaves items empty and the listeners, activity and dateFormat unset; callers set the ones
     * their mode reads.
     */
    public FragmentHolder(int mode) {
        this.mode = mode;
    }

    /**
     * The NASA+ card form: always mode 1, with the cards to show and the listener for focus.
     */
    public FragmentHolder(android.app.Activity activity, List items, NasaDataListener listener) {
        this.mode = 1;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so assigning a new list and then notifying the adapter
        // is enough to change the rows.
        return ((List) items).size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These mode checks must match those in onBindViewHolder, which casts the holder to the
        // type made here.
        if (mode == 1) {
            return new NasaPlusRowAdapter.CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nasa_plus_card, parent, false));
        }
        if (mode == 0) {
            return new CrewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_dashboard_crew, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_search_result, parent, false);
        return new UserRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (mode == 1) {
            NasaPlusRowAdapter.CardHolder card = (NasaPlusRowAdapter.CardHolder) viewHolder;
            NasaPlusData data = (NasaPlusData) ((List) items).get(position);
            Glide.with(card.imageView).load(data.getImage()).placeholder(R.drawable.placeholder_16_9).centerCrop().into(card.imageView);
            // A missing title shows as blank text instead of reaching setText as null.
            card.titleText.setText(data.getTitle() != null ? data.getTitle() : "");
            // Focusing a card, for example with the D-pad, reports that card's data to the
            // listener; losing focus reports nothing.
            card.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    ((NasaDataListener) listener).onDataReceived(data);
                }
            });
            card.itemView.setOnClickListener(v -> AppPreferences.openNasaPlusItem(activity, data));
            return;
        }
        if (mode == 0) {
            CrewViewHolder crew = (CrewViewHolder) viewHolder;
            PeopleInSpaceData person = (PeopleInSpaceData) ((List) items).get(position);
            CrewAdapter.bindCrew(crew, person);
            // A null person, or a launch date of zero or less, adds no date line. Otherwise
            // dateFormat must already be set, and the formatted date goes under the crew text on a
            // new line.
            if (person != null && person.getLaunchDate() > 0) {
                crew.metaView.append("\n" + dateFormat.format(new java.util.Date(person.getLaunchDate())));
            }
            return;
        }
        UserRowHolder holder = (UserRowHolder) viewHolder;
        ChatUserValue user = (ChatUserValue) ((List) items).get(position);
        holder.nameView.setText(user.getName());
        Glide.with(holder.avatarView).load(user.getPhotoUrl()).placeholder(R.drawable.profile_avatar)
                .into(holder.avatarView);
        // One listener serves both the row and the avatar, so a tap on either opens the same
        // user's profile.
        View.OnClickListener open = new ViewClickListener(this, user, holder, 3);
        holder.itemView.setOnClickListener(open);
        holder.avatarView.setOnClickListener(open);
    }
}
