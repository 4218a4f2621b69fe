/*
 * Contract for processing one File with a caller argument and the lists errors and aad, returning
 * an Object array.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public interface FileProcessor {

    Object[] process(Object userArg, ArrayList errors, File file, ArrayList aad);
}
