/*
 * Mutable pair of a bridge task and a ready flag.
 */
package unnamed;

public final class TaskState {
  public PlatformBridge task;
  public boolean ready;
}
