/*
 * Supplies a Random by reading LocalValueHolder(1) on each getRandom call, checking the value for
 * null, and casting it.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformRandomBase {
    public final LocalValueHolder randomHolder;

    public RandomProvider() {
        this.randomHolder = new LocalValueHolder(1);
    }

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        Preconditions3.checkValueNotNull(obj, "get(...)");
        return (Random) obj;
    }
}
