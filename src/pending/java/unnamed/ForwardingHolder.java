/*
 * Holds one HeldValue, fixed at construction, as upstream over AbstractHolder.
 */
package unnamed;

public final class ForwardingHolder extends AbstractHolder {
  public final HeldValue upstream;

  public ForwardingHolder(HeldValue heldValue) {
    upstream = heldValue;
  }
}
