/*
 * Any such player only needs to support release().
 */
package unnamed;

/** A player the connectivity diagnostics screen may hold besides its video view; released when a run ends. */
public interface DiagnosticsPlayer {
   void release();
}
