package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of the TV NASA+ rows list, built with its orientation only.
 */
public final class RowLayoutManager extends LinearLayoutManager {
    public RowLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
