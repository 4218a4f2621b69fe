package unnamed;

import android.widget.PopupWindow;

/** A tooltip shown over the video's status label; a status other than live dismisses it. */
public final class StatusTooltip extends PopupWindow {
}
