package unnamed;

/** Small numeric helpers of the sky views and buffers. */
public final class MathUtils {
    private MathUtils() {
    }

    /** (target - from) * t + base: a step of share t from "from" toward target, added to base. */
    public static float lerp(float target, float from, float t, float base) {
        return (target - from) * t + base;
    }

    /** (a - b) * scale + offset, e.g. a colour blended from b toward a by scale. */
    public static float scaleOffset(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }

    /** a / b rounded up, for positive b. */
    public static int ceilDivide(int a, int b) {
        return -Math.floorDiv(-a, b);
    }
}
