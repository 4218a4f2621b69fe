/*
 * Declares one no-argument method, release, with no result, for implementers.
 */
package unnamed;

public interface Releasable {
  void release();
}
