/*
 * Placeholder patch loader that never returns a LoadReference: each call throws an AssertionError
 * saying a DivDownloader implementation must be configured.
 */
package unnamed;

import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public abstract class PatchLoaderStub {
    public static LoadReference loadPatch(final Div2View view, final String s, final DivPatchDownloadCallback divPatchDownloadCallback) {
        throw new AssertionError("To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");
    }
}
