/*
 * Sorts a list in place with a comparator. Both arguments must be non-null, and lists of zero or
 * one element are returned untouched without calling Collections.sort.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ListSortKt extends ListUtilsBase {
    public static void sortList(List list, Comparator comparator) {
        Preconditions3.checkParameterNotNull(list, "<this>");
        Preconditions3.checkParameterNotNull(comparator, "comparator");
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
