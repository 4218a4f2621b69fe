/*
 * Passes everything through to another Appendable, putting two spaces before each line, the first
 * line included. Both CharSequence overloads feed characters one at a time into append(char),
 * which owns the line-start flag.
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    public boolean atLineStart = true;
    public final Appendable out;

    public IndentingAppendable(Appendable appendable) {
        this.out = appendable;
    }

    @Override // java.lang.Appendable
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.out.append("  ");
        }
        // A line's indent is written only when its first character arrives, so "a\nb" becomes "
        // a\n  b" and a trailing newline leaves no dangling spaces.
        this.atLineStart = c == '\n';
        this.out.append(c);
        return this;
    }

    @Override // java.lang.Appendable
    public final Appendable append(CharSequence charSequence) throws IOException {
        // A null sequence appends nothing.
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override // java.lang.Appendable
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        for (int i = start; i < end; i++) {
            append(charSequence.charAt(i));
        }
        return this;
    }
}
