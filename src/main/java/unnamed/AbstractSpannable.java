/*
 * Abstract base class that declares the Android Spannable interface but implements none of its
 * methods.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannable implements Spannable {
}
