/*
 * Orders values for many unrelated lists through one class whose final mode field selects a case
 * in compare. Each mode casts both arguments to the type it expects, so using a mode with the
 * wrong kind of list raises a ClassCastException, and an unlisted mode raises
 * IllegalStateException. Several modes reverse the order by swapping the arguments.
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

/**
 * The mode picks the ordering. Constants exist for modes 3 and 5; other modes come only from the
 * constructor. The modes only bundled library code starts are in SortingComparatorLib.
 */
public final class SortingComparator implements Comparator {
    /**
     * Shared instances hold no state besides the final mode, so one object can serve every sort.
     */
    public static final SortingComparator NATURAL_ORDER = new SortingComparator(3);
    public static final SortingComparator TIMESTAMP_ORDER = new SortingComparator(5);
    public final int mode;

    public SortingComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 3:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 5:
                long longValue = ((Long) obj).longValue();
                long longValue2 = ((Long) obj2).longValue();
                if (longValue < longValue2) {
                    return -1;
                }
                return longValue == longValue2 ? 0 : 1;
            case 6:
                // Ascending by the first element of each int array.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 13:
                // Arguments are swapped, so larger sort keys come first.
                return ((EventInfo) obj2).sortKey.compareTo(((EventInfo) obj).sortKey);
            case 14:
                // Newest file first; mode 17 below is the same comparison with oldest first.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 16:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 17:
                return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
            case 19:
                // Arguments are swapped, so higher priority comes first.
                return Integer.compare(((NativeInHouseBannerAdItemValue) obj2).getPriority(), ((NativeInHouseBannerAdItemValue) obj).getPriority());
            case 21:
                // Timestamps are stored as strings and parsed on each comparison; a value that is
                // not a number makes parseLong throw out of compare.
                return Long.compare(Long.parseLong(((ScheduledEventData) obj).getFirstAiredDateTimestamp()), Long.parseLong(((ScheduledEventData) obj2).getFirstAiredDateTimestamp()));
            case 22:
                return ProfileUtil.compareNullable(((Message) obj).getWhen(), ((Message) obj2).getWhen());
            case 24:
                // A pass without an illumination start calendar counts as 0 ms, so it sorts before
                // every pass with a positive start time.
                return Long.compare(((Pass) obj).getStartTimeIlumCalendar() != null ? ((Pass) obj).getStartTimeIlumCalendar().getTimeInMillis() : 0L, ((Pass) obj2).getStartTimeIlumCalendar() != null ? ((Pass) obj2).getStartTimeIlumCalendar().getTimeInMillis() : 0L);
            case 25:
                return Long.compare(((SpaceDevsLaunchData) obj).getStartdate(), ((SpaceDevsLaunchData) obj2).getStartdate());
            case 26:
                // Sorts resolutions such as "720p" from highest to lowest.
                try {
                    String first = ((CharSequence) obj).toString();
                    String second = ((CharSequence) obj2).toString();
                    // Every "p" is removed before parsing. For "1080p" against "720p", 720
                    // compared with 1080 gives -1, so 1080p comes first. A label that does not
                    // parse, such as the auto label, sorts before every number, and two such
                    // labels compare equal.
                    Integer firstValue = parseResolution(first);
                    Integer secondValue = parseResolution(second);
                    if (firstValue == null || secondValue == null) {
                        return firstValue == null ? (secondValue == null ? 0 : -1) : 1;
                    }
                    return secondValue.compareTo(firstValue);
                } catch (Exception unused) {
                    // A null or non-CharSequence argument throws inside the try and ends here,
                    // returning 1 whatever the order of the arguments.
                    return 1;
                }
            case 27:
                TransitionState transitionState = (TransitionState) obj;
                TransitionState transitionState2 = (TransitionState) obj2;
                // Ascending by kind.
                return transitionState.kind - transitionState2.kind;
            default:
                throw new IllegalStateException("SortingComparator mode " + this.mode + " is started only by bundled library code");
        }
    }

    /**
     * Removes every lowercase p and parses the rest, so "1080p" gives 1080 and "auto" gives null;
     * returning null instead of throwing lets compare place such labels itself.
     */
    private static Integer parseResolution(String label) {
        try {
            return Integer.valueOf(Integer.parseInt(label.replace("p", "")));
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}
