/*
 * Key that wraps one object: equality and hash delegate to it, and its digest is the object's
 * toString bytes in Digestible.CHARSET. Objects with the same text but unequal values therefore
 * digest alike while comparing unequal.
 */
package unnamed;

import java.security.MessageDigest;

public final class ObjectKey implements Digestible {
   public final Object object;

   public ObjectKey(Object object) {
      CoroutineUtils.checkNotNull(object, "Argument must not be null");
      this.object = object;
   }

   public final boolean equals(Object other) {
      if (other instanceof ObjectKey) {
         ObjectKey key = (ObjectKey)other;
         return this.object.equals(key.object);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.object.hashCode();
   }

   public final String toString() {
      return "ObjectKey{object=" + this.object + '}';
   }

   public final void updateDigest(MessageDigest digest) {
      digest.update(this.object.toString().getBytes(Digestible.CHARSET));
   }
}
