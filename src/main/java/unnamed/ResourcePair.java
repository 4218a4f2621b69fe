/*
 * Holds an ActivityResultContract together with a ValueCallback4 as a final pair set once by the
 * constructor.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

public final class ResourcePair {
    public final ValueCallback4 callback;
    public final ActivityResultContract contract;

    public ResourcePair(ActivityResultContract resultContract, ValueCallback4 valueCallback4) {
        this.callback = valueCallback4;
        this.contract = resultContract;
    }
}
