/*
 * Loads the native libraries through NativeLibs once, when the class is first initialized.
 */
package unnamed;


public final class NativeLibraryLoader implements Initializable {

    static {
        NativeLibs.load();
    }
}
