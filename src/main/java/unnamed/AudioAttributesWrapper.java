/*
 * Holds an AudioAttributes value and offers a shared EMPTY instance. Equality depends only on the
 * class and never on attributes, so any two instances compare equal, and the fixed hashCode keeps
 * to that rule.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper {
   public static final AudioAttributesWrapper EMPTY = new AudioAttributesWrapper();
   public AudioAttributes attributes;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         if (AudioAttributesWrapper.class != other.getClass()) {
            return false;
         } else {
            AudioAttributesWrapper wrapper = (AudioAttributesWrapper)other;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return 506448;
   }
}
