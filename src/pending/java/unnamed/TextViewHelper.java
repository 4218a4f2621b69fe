/*
 * Picks a text renderer for the TextView once, at construction: the spannable renderer when
 * spannable is true, otherwise the plain one.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHelper {
   public final AppUtilities helper;

   public TextViewHelper(TextView view, boolean spannable) {
      if (!spannable) {
         this.helper = new PlainTextRenderer(view);
      } else {
         this.helper = new SpannableTextRenderer(view);
      }

   }
}
