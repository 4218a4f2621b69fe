/*
 * Orders two objects by a kind number fixed at construction. compare switches on that kind, casts
 * both operands to the type the kind expects, and then either compares one field directly or hands
 * the pair to a static comparison elsewhere. An operand of the wrong type throws
 * ClassCastException. Any kind not listed, such as 0, 1, 4 or 5, falls to the default delegate.
 */
package unnamed;

import com.yandex.div.core.state.DivStatePath;

import java.io.File;
import java.util.Comparator;

// Holds the SortComparator kinds that only bundled library code starts (or nothing starts); stays out of the build.
public final class SortComparatorLib implements Comparator {
    /**
     * Read on every compare call and never changed, so one instance always applies the same
     * ordering.
     */
    public final int sortKind;

    public SortComparatorLib(int i) {
        this.sortKind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 2: {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Both names are cut to the same length before comparing, so names that differ
                // only after that prefix compare as equal.
                int prefixLength = FileNames.PREFIX_LENGTH;
                // Only the first PREFIX_LENGTH characters are compared. A name shorter than that
                // throws StringIndexOutOfBoundsException.
                return file.getName().substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
            case 3:
                return DivStatePath.Companion.a((DivStatePath) obj, (DivStatePath) obj2);
            case 6:
                // The most recently modified entry comes first.
                return Long.compare(((CachedFile) obj2).lastModified, ((CachedFile) obj).lastModified);
            case 7:
                // Both operands are cast through Attribute to CustomAttribute, and their names
                // compare with String.compareTo, so case matters and uppercase letters sort before
                // lowercase.
                return ((CustomAttribute) ((Attribute) obj)).name.compareTo(((CustomAttribute) ((Attribute) obj2)).name);
            case 8:
                // Ascending by index.
                return ((ScoredItem) obj).index - ((ScoredItem) obj2).index;
            case 9:
                // Ascending by score. Float.compare orders NaN after every other value.
                return Float.compare(((ScoredItem) obj).score, ((ScoredItem) obj2).score);
            case 10:
                return com.yandex.mobile.ads.impl.ck.b((com.yandex.mobile.ads.impl.yb0) obj,
                        (com.yandex.mobile.ads.impl.yb0) obj2);
            case 11:
                return com.yandex.mobile.ads.impl.h00.f((Integer) obj, (Integer) obj2);
            case 12:
                return com.yandex.mobile.ads.impl.h00.j((Integer) obj, (Integer) obj2);
            case 13:
                return com.applovin.impl.r7.b((com.applovin.impl.s7) obj, (com.applovin.impl.s7) obj2);
            default:
                return com.yandex.mobile.ads.impl.wq0.b((com.yandex.mobile.ads.impl.om) obj,
                        (com.yandex.mobile.ads.impl.om) obj2);
        }
    }
}
