/*
 * Holds only the activity it was created with, which stays reachable for as long as this object is
 * kept.
 */
package unnamed;

import com.talnotor.iss_free.activies.MainActivity;

/** Set by MainActivity on its ConsentManager: when consent first allows ads, its banner slot is told. */
public final class ConsentCompleteListener {
    public final MainActivity activity;

    public ConsentCompleteListener(MainActivity activity) {
        this.activity = activity;
    }
}
