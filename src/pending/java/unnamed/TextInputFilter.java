/*
 * Filter that accepts or rejects a text range against a codepoint table.
 */
package unnamed;

public interface TextInputFilter {
   boolean accept(CharSequence text, int start, int end, FontCodepointTable table);

   Object getState();
}
