package unnamed;

import com.talnotor.iss_free.activities.ArtemisLiveActivity;

import java.util.Comparator;

/**
 * Sorts values chosen by mode; target must be the object that matches the mode or the cast fails.
 * Mode 0 orders ArtemisLiveActivity's resolution labels; the library modes are in
 * OrderingComparatorLib.
 */
public final class OrderingComparator implements Comparator {

    public final int mode;
    public final Object target;

    public OrderingComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object object1, Object object2) {

        switch (mode) {
            case 0:
            default:
                String a = (String)object1;
                String b = (String)object2;

                int result;

                // The auto label always sorts first. Other labels sort by number, highest first:
                // "1080p" comes before "720p".
                if (((ArtemisLiveActivity) this.target).autoResolutionLabel.equals(a)) {
                    result = -1;
                } else if (((ArtemisLiveActivity) this.target).autoResolutionLabel.equals(b)) {
                    result = 1;
                } else {
                    try {
                        int numA = Integer.parseInt(a.replace("p", ""));
                        int numB = Integer.parseInt(b.replace("p", ""));
                        result = Integer.compare(numB, numA);
                    } catch (Exception e) {
                        // If either label is not a number once "p" is removed, both fall back to
                        // plain string order.
                        result = a.compareTo(b);
                    }
                }
                return result;
        }

    }
}
