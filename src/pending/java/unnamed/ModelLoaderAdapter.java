/*
 * Model loader whose behaviour is chosen by kind. Kind 0 accepts any model, kind 1 treats the
 * model as a File, and every other kind rejects all models and builds nothing. Load data is keyed
 * on the model itself, with a ValueFetcher in mode 1 for kind 0 and mode 0 for kind 1.
 */
package unnamed;

import java.io.File;

public final class ModelLoaderAdapter implements ModelLoader {
    public static final ModelLoaderAdapter DEFAULT = new ModelLoaderAdapter(0);
    public final int kind;

    public ModelLoaderAdapter(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.ModelLoader
    public final boolean canHandle(Object model) {
        switch (this.kind) {
            case 0:
                return true;
            case 1: {
                // The cast throws ClassCastException for a non-File model instead of returning
                // false.
                File file = (File) model;
                return true;
            }
            default:
                return false;
        }
    }

    @Override // unnamed.ModelLoader
    public final ResourceHolder buildLoadData(Object model, int width, int height, MessageSchema options) {
        switch (this.kind) {
            case 0:
                return new ResourceHolder(new ObjectKey(model), new ValueFetcher(model, 1));
            case 1: {
                File file = (File) model;
                return new ResourceHolder(new ObjectKey(file), new ValueFetcher(file, 0));
            }
            default:
                // Unknown kinds produce no load data.
                return null;
        }
    }
}
