/*
 * Runnable that starts an activity from the given MainActivity with the stored Intent when run.
 */
package unnamed;

import android.content.Intent;

import com.talnotor.iss_free.activies.MainActivity;

public final class StartActivityRunnable implements Runnable
{
	public final int mode;
	public final MainActivity activity;
	public final Intent intent;

	@Override
	public final void run()
	{
		// Every mode value takes the same action, so the mode has no effect on behaviour.
		switch (mode)
		{
			case 0:
				activity.startActivity(intent);
				return;
			default:
				activity.startActivity(intent);
				return;
		}
	}

	public StartActivityRunnable(final MainActivity activity, final Intent intent, final int mode)
	{
		super();
		this.mode = mode;
		this.activity = activity;
		this.intent = intent;
	}
}
