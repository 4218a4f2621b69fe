/*
 * Checks that a file written under the cache dir can be turned into a content URI by the support
 * FileProvider under each of two authorities. It also checks that querying that URI through the
 * content resolver reports the file's name and byte count. The file is written before the loop,
 * because each authority's query reads the same file.
 */
package com.talnotor.iss_free.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The manifest's FileProvider shares a file of the cache dir (a cropped avatar) by content URI,
 * under both authorities the code names (".fileprovider" for chat, ".provider" for saved captures).
 */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Test
    public void cacheFileIsSharedThroughTheManifestAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "chat_avatar_crop");
        dir.mkdirs();
        File file = new File(dir, "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Both authorities are built from the package name; resolveContentProvider returns null
        // for an authority no provider declares, and the assertNotNull below turns that into a
        // failure.
        for (String authority : new String[] {app.getPackageName() + ".fileprovider", app.getPackageName() + ".provider"}) {
            ProviderInfo info = app.getPackageManager().resolveContentProvider(authority, 0);
            assertNotNull(info);
            Uri uri = FileProvider.getUriForFile(app, authority, file);
            assertEquals("content", uri.getScheme());
            assertEquals(authority, uri.getAuthority());
            try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("avatar.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                // Three bytes were written above, so SIZE must read 3; FileOutputStream truncates,
                // so a file left from an earlier run cannot change the count.
                assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }
}
