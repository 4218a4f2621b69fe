/*
 * Input filter that runs typed or set text through EmojiCompat, so emoji are processed before the
 * TextView stores the text. While EmojiCompat is not loaded, it passes text through unchanged and
 * registers a callback for when initialization finishes.
 */
package unnamed;


import androidx.emoji2.text.EmojiCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class TextViewInputFilter implements InputFilter {
    public FilterRefresher filterCallback;
    public final TextView textView;

    public TextViewInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        TextView view = this.textView;
        if (view.isInEditMode()) {
            return source;
        } else {
            EmojiCompat manager;
            // States 0 and 3 are EmojiCompat's loading and default states, and 1 is succeeded; the
            // failed state and any other state pass text through.
            switch (EmojiCompat.get().getLoadState()) {
                case 0:
                case 3:
                    manager = EmojiCompat.get();
                    // Created once and reused, so repeated filtering registers the same callback
                    // object.
                    if (this.filterCallback == null) {
                        this.filterCallback = new FilterRefresher(view, this);
                    }
                    manager.registerInitCallback(this.filterCallback);
                    return source;
                case 1:
                    // Skips processing when the view's own text is being written into an empty
                    // buffer, or when the source is null.
                    if (destEnd == 0 && destStart == 0 && dest.length() == 0 && source == view.getText() || source == null) {
                        return source;
                    }
                    // Example: inserting "b" with start 1 and end 2 of "ab" processes only "b",
                    // and the processed sequence replaces the inserted range.
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    source = EmojiCompat.get().process(source, 0, source.length(), Integer.MAX_VALUE, 0);
                    return source;
                default:
                    return source;
            }
        }
    }
}
