/*
 * Declares one yes-or-no check that takes an object and two files.
 */
package unnamed;

import java.io.File;

public interface FileOverwritePolicy {
    boolean shouldOverwrite(Object obj, File file, File file2);
}
