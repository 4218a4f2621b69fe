/*
 * Two constants, None and NonScalingStroke, with no fields or methods.
 */
package unnamed;

public enum VectorEffect {
  None,
  NonScalingStroke;
}
