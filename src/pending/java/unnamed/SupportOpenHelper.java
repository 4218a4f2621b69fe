/*
 * Wraps a DatabaseOpenHelper that is created lazily under a lock on first access and reused
 * afterwards. Both close and getWritableDatabase go through getDelegate. The write-ahead-logging
 * flag is remembered, so a delegate created later starts with the last value set, while an
 * existing delegate is updated directly.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;

public final class SupportOpenHelper implements Result, AutoCloseable {
    public final Context context;
    public final StoryCallback callback;
    public final boolean useNoBackupDirectory;
    public DatabaseOpenHelper delegate;
    public final String name;
    public boolean writeAheadLoggingEnabled;

    public final Object lock;

    public SupportOpenHelper(Context context, String name, StoryCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.lock = new Object();
    }

    /**
     * Any call here creates the delegate if needed. So close() on a helper that was never used
     * first builds a delegate and then closes it.
     */
    public final DatabaseOpenHelper getDelegate() {
        DatabaseOpenHelper current;
        synchronized (this.lock) {
            if (this.delegate == null) {
                DatabaseHandle[] databaseRef = new DatabaseHandle[1];
                // The database name is used as given below API 23, for a null name, or when the
                // no-backup option is off. Otherwise it becomes an absolute path inside
                // getNoBackupFilesDir, which needs API 23.
                if (Build.VERSION.SDK_INT < 23 || this.name == null || !this.useNoBackupDirectory) {
                    this.delegate = new DatabaseOpenHelper(this.context, this.name, databaseRef, this.callback);
                } else {
                    this.delegate = new DatabaseOpenHelper(this.context, new File(this.context.getNoBackupFilesDir(), this.name).getAbsolutePath(), databaseRef, this.callback);
                }
                // Applying the stored flag at creation keeps a value set before first access from
                // being lost.
                this.delegate.setWriteAheadLoggingEnabled(this.writeAheadLoggingEnabled);
            }
            current = this.delegate;
        }
        return current;
    }

    @Override
    public final void close() {
        getDelegate().close();
    }

    @Override
    public final DatabaseHandle getWritableDatabase() {
        return getDelegate().getWritableHandle();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        // Under the same lock as getDelegate, so the flag cannot be stored between a delegate's
        // creation and its initialization.
        synchronized (this.lock) {
            SQLiteOpenHelper helper = this.delegate;
            if (helper != null) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }
            this.writeAheadLoggingEnabled = enabled;
        }
    }
}
