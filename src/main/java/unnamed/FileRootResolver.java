/*
 * Resolves content URIs to files under named root directories: roots maps each tag to a directory
 * and must be filled before getFileForUri runs. The URI's first path segment chooses the root, the
 * rest is appended, and the canonical result is accepted only if it stays inside that root.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileRootResolver
    implements FileResolver
{
    public final HashMap<String, File> roots = new HashMap<String, File>();

    public FileRootResolver(String authority)
    {
        this.authority = authority;
    }

    /**
     * A separator is appended to the root before the prefix test, so /data/files2 is not counted
     * as inside /data/files, while the root itself is.
     */
    public static boolean isPathInside(String filePath, String rootPath)
    {
        String canonicalFilePath = removeTrailingSlash(filePath);
        String canonicalRootPath = removeTrailingSlash(rootPath);

        return canonicalFilePath.equals(canonicalRootPath) ||
            canonicalFilePath.startsWith((new StringBuilder()).append(canonicalRootPath).append("/").toString());
    }

    public final File getFileForUri(Uri uri)
    {
        String path = uri.getEncodedPath();

        // The first path segment names the configured root, the rest is relative to it
        int slashIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, slashIndex));
        String subPath = Uri.decode(path.substring(slashIndex + 1));

        File root = (File)roots.get(tag);
        if (root == null)
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Unable to find configured root for ").append(uri).toString());
        }
        File file = new File(root, subPath);
        try
        {
            // Canonical form removes .. segments and symbolic links, so a sub-path like ../x is
            // judged by where it really points in the containment check below.
            file = file.getCanonicalFile();
        }
        catch (IOException ioexception)
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Failed to resolve canonical path for ").append(file).toString());
        }
        if (!isPathInside(file.getPath(), root.getPath()))
        {
            throw new SecurityException("Resolved path jumped beyond configured root");
        } else
        {
            return file;
        }
    }

    public final String authority;

    /**
     * The path without one trailing "/", as FileProvider compares paths.
     */
    private static String removeTrailingSlash(String path) {
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
