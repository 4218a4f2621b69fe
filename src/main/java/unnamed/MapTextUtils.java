package unnamed;

import java.util.Map;

/** Small map and text helpers. */
public final class MapTextUtils {
    private MapTextUtils() {
    }

    /** Puts two key to value pairs: firstKey to firstValue and secondKey to secondValue. */
    public static void putPair(int firstValue, Map<String, Integer> map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /** prefix + value + suffix, e.g. wrap(5, "in ", " min") is "in 5 min". */
    public static String wrap(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
