/*
 * Player control contract: reset state, set a duration, toggle muting.
 */
package unnamed;

public interface PlayerControls {
   void reset();

   void setDuration(long duration);

   void setMuted(boolean muted);
}
