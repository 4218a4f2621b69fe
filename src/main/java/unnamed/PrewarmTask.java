/*
 * Runnable that does its warm-up work for the given kind; every other kind does nothing.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Background warm-up run while the welcome screen shows. Kind 4 loads the app's preferences file,
 * so the main screen's first reads do not wait for the disk.
 */
public final class PrewarmTask implements Runnable {
    public final Context context;
    public final int kind;

    public PrewarmTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            // The map that getAll returns is thrown away; the call is made only to force the file
            // to be loaded into memory.
            PreferenceManager.getDefaultSharedPreferences(context).getAll();
        }
    }
}
