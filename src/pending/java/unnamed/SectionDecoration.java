package unnamed;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class of GridHeaderDecoration; it holds only what its subclasses use.
 */
public abstract class SectionDecoration {
    public abstract void onDraw(Canvas canvas, RecyclerView recyclerview, RecyclerState state);
}
