/*
 * Holds one static java.util.Random instance shared across the process.
 */
package unnamed;

import java.util.Random;

public final class SharedRandom implements RandomSource {
   public static final Random random = new Random();
}
