/*
 * Declares a Parcelable subtype that carries one shared string constant, NULL.
 */
package unnamed;

import android.os.Parcelable;

interface NullStringParcelable extends Parcelable {
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
