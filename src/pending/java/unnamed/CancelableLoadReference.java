/*
 * cancel dispatches on kind. Kind 0 calls DivRequestExecutor$Companion$STUB$1.a(); any other value
 * calls SvgDivImageLoader.c().
 */
package unnamed;

import com.yandex.div.core.DivRequestExecutor$Companion$STUB$1;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.svg.SvgDivImageLoader;

public final class CancelableLoadReference implements LoadReference {
    public final int kind;

    public CancelableLoadReference(int kind) {
        this.kind = kind;
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                DivRequestExecutor$Companion$STUB$1.a();
                return;
            default:
                SvgDivImageLoader.c();
                return;
        }
    }
}
