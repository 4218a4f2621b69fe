/*
 * Parcelable base that wraps one string, reports no special contents and prints as that string.
 */
package unnamed;

public abstract class TextValue implements ParcelableValue {
   public final String text;

   public TextValue(String text) {
      this.text = text;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      return this.text;
   }
}
