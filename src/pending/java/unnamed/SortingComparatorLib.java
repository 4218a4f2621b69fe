/*
 * Orders two objects by a mode fixed at construction. compare switches on the mode, casts both
 * operands to that mode's type and applies its rule, with several rules written to avoid
 * subtraction. The static instances hold only their final mode, so they can be shared and reused
 * freely. codecPriority is a static helper that only mode 18 calls. Any mode without its own
 * branch, such as 3, 5 or 13, reaches the IntPair ordering in the default branch.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.google.android.gms.common.api.Scope;
import com.talnotor.iss_free.entity.NativeInHouseBannerAdItemValue;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.ScheduledEventData;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

// Holds the SortingComparator modes that only bundled library code starts (media routes, Play services scopes, codecs, view Z order, prefetch, coroutines); stays out of the build.
public final class SortingComparatorLib implements Comparator {
    /**
     * Modes 0, 1 and 2 order identically, by name, ignoring case.
     */
    public static final SortingComparatorLib NAME_COMPARATOR = new SortingComparatorLib(0);
    public static final SortingComparatorLib NAME_COMPARATOR_COPY = new SortingComparatorLib(1);
    public static final SortingComparatorLib NAME_COMPARATOR_SECOND = new SortingComparatorLib(2);
    /**
     * Mode 4 gives the same ordering as a new instance built with mode 28.
     */
    public static final SortingComparatorLib SCOPE_ORDER = new SortingComparatorLib(4);
    /**
     * Selects the branch in compare. It is final, so an instance never changes its ordering.
     */
    public final int mode;

    public SortingComparatorLib(int i) {
        this.mode = i;
    }

    /**
     * Returns -1 for names starting "OMX.google" or "c2.android", and 1 for
     * "OMX.MTK.AUDIO.DECODER.RAW" below SDK 26. Everything else gets 0. Mode 18 sorts ascending,
     * so -1 codecs come first.
     */
    public static int codecPriority(CodecInfo codecInfo) {
        String str = codecInfo.name;
        // The prefix checks come first. For example, "c2.android.aac.decoder" gives -1 on any SDK,
        // while "OMX.MTK.AUDIO.DECODER.RAW" gives 1 on SDK 25 and 0 on SDK 26.
        return (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) ? (AudioUtil.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 1 : 0 : -1;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                MediaRouteTag mediaRouteTag = (MediaRouteTag) obj;
                MediaRouteTag mediaRouteTag2 = (MediaRouteTag) obj2;
                return mediaRouteTag.name.compareToIgnoreCase(mediaRouteTag2.name);
            case 1:
                MediaRouteTag mediaRouteTag3 = (MediaRouteTag) obj;
                MediaRouteTag mediaRouteTag4 = (MediaRouteTag) obj2;
                return mediaRouteTag3.name.compareToIgnoreCase(mediaRouteTag4.name);
            case 2:
                MediaRouteTag mediaRouteTag5 = (MediaRouteTag) obj;
                MediaRouteTag mediaRouteTag6 = (MediaRouteTag) obj2;
                return mediaRouteTag5.name.compareToIgnoreCase(mediaRouteTag6.name);
            case 4:
                // Modes 4 and 28 both order Scope by c.
                return ((Scope) obj).c.compareTo(((Scope) obj2).c);
            case 7:
                // Descending by weight, because the operands are swapped.
                return ((WeightedEntry) obj2).weight - ((WeightedEntry) obj).weight;
            case 8:
                // The ordering is entirely whatever DataKey.compareWith returns for the pair.
                return ((DataKey) obj).compareWith((DataKey) obj2);
            case 9:
                // Compares the strings from the fifth character on.
                int min = Math.min(((String) obj).length(), ((String) obj2).length());
                // When the compared characters match, the shorter string comes first. Strings
                // under five characters compare by length only. For "abcdX" against "zzzzA", 'X'
                // beats 'A', giving 1.
                for (int i = 4; i < min; i++) {
                    char charAt = ((String) obj).charAt(i);
                    char charAt2 = ((String) obj2).charAt(i);
                    if (charAt != charAt2) {
                        // Only the sign of Preconditions3.compare is used, so the result is always
                        // -1 or 1 and never a raw character distance.
                        return Preconditions3.compare(charAt, charAt2) < 0 ? -1 : 1;
                    }
                }
                int length = ((String) obj).length();
                int length2 = ((String) obj2).length();
                // This is reached only when every compared character matched. For example,
                // "abcdef" against "zzzzef" gives 0, and "abcde" against "zzzzef" gives -1.
                return length == length2 ? 0 : length < length2 ? -1 : 1;
            case 10:
                // The operands are swapped, so the order is descending by getScore. Scores 5 and 3
                // give 3 - 5 = -2, which puts the 5 first.
                return ((ScoredItem) obj2).getScore() - ((ScoredItem) obj).getScore();
            case 11:
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = ViewPropertyRegistry.viewMap;
                // Higher Z comes first.
                float m = ViewCompatHelper.getZ(view);
                float m2 = ViewCompatHelper.getZ(view2);
                if (m > m2) {
                    return -1;
                }
                // Equal Z values return 0, so a stable sort keeps views with the same elevation in
                // their input order.
                return m < m2 ? 1 : 0;
            case 12:
                // Ascending by order. For example, orders 2 and 7 give -5, so the 2 comes first.
                return ((OrderedEntry) obj).order - ((OrderedEntry) obj2).order;
            case 15:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                // Tasks with a view come before those without. Then immediate tasks come first,
                // then higher viewVelocity, then smaller distanceToItem.
                boolean z = task.view == null;
                boolean z2 = task2.view == null;
                if (z != z2) {
                    // For example, a task holding a view against one with a null view gives -1, so
                    // the task with the view is placed first.
                    return z ? 1 : -1;
                }
                boolean z3 = task.immediate;
                if (z3 != task2.immediate) {
                    return z3 ? -1 : 1;
                }
                // Velocity is compared with swapped operands. A task with velocity 10 against one
                // with velocity 4 gives 4 - 10 = -6, so the faster task comes first. Ties fall to
                // distanceToItem, smallest first.
                int i2 = task2.viewVelocity - task.viewVelocity;
                return i2 != 0 ? i2 : task.distanceToItem - task2.distanceToItem;
            case 18:
                // Each priority lies between -1 and 1, so the difference lies between -2 and 2.
                // For example, an "OMX.google" codec against the MTK raw decoder below SDK 26
                // gives -1 - 1 = -2.
                return codecPriority((CodecInfo) obj) - codecPriority((CodecInfo) obj2);
            case 20:
                RankedEntry rankedEntry = (RankedEntry) obj;
                RankedEntry rankedEntry2 = (RankedEntry) obj2;
                // Ascending by rank. Equal ranks give 0.
                return rankedEntry.rank - rankedEntry2.rank;
            case 23:
                long j = ((TimestampedItem) obj).timestamp;
                long j2 = ((TimestampedItem) obj2).timestamp;
                char[] cArr = Assertions.CHAR_TABLE;
                // Ascending by timestamp, with no subtraction.
                return j >= j2 ? j == j2 ? 0 : 1 : -1;
            case 28:
                return ((Scope) obj).c.compareTo(((Scope) obj2).c);
            default:
                // Every mode without its own branch lands here, and each operand must be an
                // IntPair.
                IntPair pair = (IntPair) obj;
                IntPair pair2 = (IntPair) obj2;
                // Null pairs are rejected. The rest order by first, then second, ascending without
                // subtraction.
                Preconditions2.checkNotNull(pair);
                Preconditions2.checkNotNull(pair2);
                int i3 = pair.first;
                int i4 = pair2.first;
                if (i3 != i4) {
                    return i3 < i4 ? -1 : 1;
                }
                int i5 = pair.second;
                int i6 = pair2.second;
                if (i5 == i6) {
                    return 0;
                }
                return i5 < i6 ? -1 : 1;
        }
    }
}
