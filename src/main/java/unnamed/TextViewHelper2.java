/*
 * Exposes the unit-aware line height setter as a static call taking the view, unit and size.
 */
package unnamed;

import android.widget.TextView;

// Helper to call TextView.setLineHeight(unit, size).
public abstract class TextViewHelper2 {

  public static void applyLineHeight(TextView textView, int lineHeightUnit, float lineHeightValue) {
    textView.setLineHeight(lineHeightUnit, lineHeightValue);
  }
}
