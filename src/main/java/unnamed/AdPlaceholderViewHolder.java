/*
 * The constructor leaves adPlaceholder null, so whoever binds the row must set it before putting a
 * view into it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Row that receives the passes list's native ad view. */
public final class AdPlaceholderViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adPlaceholder;

    public AdPlaceholderViewHolder(View view) {
        super(view);
    }
}
