/*
 * Single-method contract for anything whose enabled state can be switched.
 */
package unnamed;

public interface Toggleable {
   void setEnabled(boolean enabled);
}
