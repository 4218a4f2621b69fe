/*
 * Abstracts a closable source that answers content URI queries with cursors.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
}
