/*
 * Forwards invoke to a static helper chosen by kind. Kind 0 passes the CropImageActivity target
 * and a BackCallback argument to CropImageActivity.l, and every other kind passes the target and
 * argument to the ironsource controller's j. Each branch casts the target and argument to the
 * types it expects.
 */
package unnamed;

import com.canhub.cropper.CropImageActivity;

public final class ResultCallback2 implements ServiceFactory {

    public final int kind;
    public final Object target;

    public ResultCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                return CropImageActivity.l((CropImageActivity) this.target, (BackCallback) arg0);
            default:
                return com.ironsource.sdk.controller.v.j((com.ironsource.sdk.controller.v) this.target, (com.ironsource.oh) arg0);
        }
    }
}
