package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Action 0 shows the view, and 1 hides it while keeping its space. Any other value is the bundled
 * ironSource code's, in VisibilityRunnableLib.
 */
public final class VisibilityRunnable implements Runnable {
	public final int action;
	public final View view;

	public VisibilityRunnable(View view, int action) {
		this.action = action;
		this.view = view;
	}

	@Override
	public final void run() {
		int mode = this.action;
		View view = this.view;
		switch (mode) {
			case 0: {
				view.setVisibility(0);
				SystemClock.uptimeMillis();
				return;
			}
			case 1: {
				view.setVisibility(4);
				return;
			}
		}
	}
}
