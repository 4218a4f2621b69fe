/*
 * Holds the views of one user search result row, looked up once per inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** One row of the user search results: the user's photo and name. */
public final class UserRowHolder extends RecyclerView.ViewHolder {
    public final CircleImageView avatarView;
    public final TextView nameView;

    /**
     * The row layout must contain user_photo as a CircleImageView and user_search_name as a
     * TextView; a missing id leaves the field null.
     */
    public UserRowHolder(View view) {
        super(view);
        this.avatarView = view.findViewById(R.id.user_photo);
        this.nameView = view.findViewById(R.id.user_search_name);
    }
}
