/*
 * Parcelable saved state for a fragment pager: a position, a nested Parcelable, and the class
 * loader used to read that Parcelable. The parcel constructor reads the base state, then the
 * position int, then the parcelable. writeToParcel writes them in the same order, and the two must
 * stay in step or restored state is misread.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentPagerSavedState extends SavedStateBase {
   public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new SavedStateCreator(13);
   public int position;
   public Parcelable parcelable;
   public ClassLoader classLoader;

   public FragmentPagerSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      ClassLoader resolvedLoader = loader;
      // A null loader falls back to this class's loader, so readParcelable can still instantiate
      // the nested state.
      if (loader == null) {
         resolvedLoader = FragmentPagerSavedState.class.getClassLoader();
      }

      this.position = parcel.readInt();
      this.parcelable = parcel.readParcelable(resolvedLoader);
      this.classLoader = resolvedLoader;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FragmentPager.SavedState{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" position=");
      return StringUtils2.formatState(builder, this.position, "}");
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.position);
      parcel.writeParcelable(this.parcelable, flags);
   }

   /**
    * Save-time constructor: position and parcelable keep their defaults, 0 and null, until the
    * caller sets them.
    */
   public FragmentPagerSavedState(Parcelable superState) {
      super(superState);
   }
}
