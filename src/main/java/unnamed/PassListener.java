package unnamed;

import java.util.ArrayList;

/** Receives the passes of a SatellitePassFinder search. */
public interface PassListener {
    /** One pass, as soon as it is found. */
    void addListener(VisiblePass visiblePass);

    /** All passes of the search, once it ends. */
    void dispatchResults(ArrayList arrayList);
}
