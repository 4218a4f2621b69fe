/*
 * Backs two different RecyclerViews with one adapter, and the mode depends on whether an
 * AppDiagnosticsActivity was passed in. With the activity, rows come from activity.items and this
 * class's own items list is not read. Without it, rows come from that list, which the caller fills
 * with PeopleInSpaceData. Every override branches on activity == null, so the holder type created,
 * the cast on bind and the count must stay in step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;
import com.talnotor.iss_free.activities.DiagnosticViewHolder;
import com.talnotor.iss_free.entity.PeopleInSpaceData;

import java.util.ArrayList;

/**
 * Two lists behind one name. Built for the app diagnostics screen, it shows that screen's items:
 * each check's title and message and its state (0 waiting, 1 running, 2 ok, 3 problem, 4
 * unknown); tapping a row whose check has a permission kind opens the matching fix
 * (ClickHandler5 kind 0). Built without a screen, it is the TV dashboard's crew list (items:
 * PeopleInSpaceData), each row the person's photo, name and craft and agency.
 */
public final class CrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppDiagnosticsActivity activity;
    /**
     * Raw list read only in crew mode; its elements are cast to PeopleInSpaceData when bound.
     */
    public final ArrayList items = new ArrayList();

    public CrewAdapter(AppDiagnosticsActivity activity) {
        this.activity = activity;
    }

    public CrewAdapter() {
        this.activity = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (activity == null) {
            return new CrewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_dashboard_crew, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_diagnostic, parent, false);
        // The diagnostic holder receives the activity as well as the inflated view.
        return new DiagnosticViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (activity == null) {
            bindCrew((CrewViewHolder) viewHolder, (PeopleInSpaceData) items.get(position));
            return;
        }
        DiagnosticViewHolder holder = (DiagnosticViewHolder) viewHolder;
        DiagnosticEntry entry = activity.items.get(position);
        holder.title.setText(entry.title);
        holder.message.setText(entry.message);
        // A null or empty message hides its line rather than leaving a blank gap.
        holder.message.setVisibility(entry.message == null || entry.message.isEmpty() ? View.GONE : View.VISIBLE);
        // While a check runs (state 1), the spinner takes the place of the state label; every
        // other state shows the label and hides the spinner.
        boolean running = entry.state == 1;
        holder.progress.setVisibility(running ? View.VISIBLE : View.GONE);
        holder.state.setVisibility(running ? View.GONE : View.VISIBLE);
        int text;
        // The title's current text color is the default, so only ok and problem get colors of
        // their own.
        int color = holder.title.getCurrentTextColor();
        switch (entry.state) {
            case 2:
                text = R.string.diag_state_ok;
                color = ContextCompat.getColor(activity, R.color.diag_state_ok_color);
                break;
            case 3:
                text = R.string.diag_state_problem;
                color = ContextCompat.getColor(activity, R.color.diag_state_problem_color);
                break;
            case 4:
                text = R.string.diag_state_unknown;
                break;
            // State 0, and any value outside 2 to 4, lands here and reads as waiting; state 1
            // lands here too, but its label is hidden.
            default:
                text = R.string.diag_state_waiting;
                break;
        }
        holder.state.setText(text);
        holder.state.setTextColor(color);
        // A row is tappable only when its permission kind is set and is not NONE. Otherwise the
        // listener is cleared and the row made unclickable, because a recycled holder may still
        // carry an earlier row's listener.
        boolean fixable = entry.permissionKind != null && entry.permissionKind != AppDiagnosticsActivity.PermissionKind.NONE;
        holder.itemView.setOnClickListener(fixable ? new ClickHandler5(0, holder, entry) : null);
        holder.itemView.setClickable(fixable);
    }

    /**
     * A null person or null field shows as empty text. Craft and agency are joined by a middle dot
     * only when both exist: craft A with agency B gives "A · B", and agency B alone gives "B".
     */
    public static void bindCrew(CrewViewHolder holder, PeopleInSpaceData person) {
        holder.nameView.setText(person != null && person.getName() != null ? person.getName() : "");
        StringBuilder meta = new StringBuilder();
        if (person != null && person.getCraft() != null) {
            meta.append(person.getCraft());
        }
        if (person != null && person.getAgency() != null) {
            meta.append(meta.length() > 0 ? " \u00b7 " : "").append(person.getAgency());
        }
        holder.metaView.setText(meta);
        // Glide shows the avatar drawable while loading and when the image is null or fails to
        // load.
        Glide.with(holder.photoView).load(person != null ? person.getImage() : null)
                .placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).centerCrop().into(holder.photoView);
    }

    @Override
    public int getItemCount() {
        // The count follows the same mode switch as binding, so every position indexes the list
        // that is actually bound.
        return activity == null ? items.size() : activity.items.size();
    }
}
