/*
 * Runnable holding a view and an int action, both set once in the constructor; running it hands
 * the stored view to w6$a.c.
 */
package unnamed;

import android.view.View;

import com.ironsource.w6$a;

// Holds the VisibilityRunnable kinds only bundled library code starts (ironSource: any action but 0 and 1).
public final class VisibilityRunnableLib implements Runnable {
	public final int action;
	public final View view;

	public VisibilityRunnableLib(View view, int action) {
		this.action = action;
		this.view = view;
	}

	@Override
	public final void run() {
		View view = this.view;
		w6$a.c(view);
	}
}
