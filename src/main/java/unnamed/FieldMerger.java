/*
 * Declares one callback that combines an object and two lists into an array.
 */
package unnamed;

import java.util.ArrayList;

public interface FieldMerger {
    Object[] combine(Object obj, ArrayList arrayList, ArrayList arrayList2);
}
