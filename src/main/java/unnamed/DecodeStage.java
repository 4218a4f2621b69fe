/*
 * Declares three stage constants whose ordinals run 0 to 2 in declaration order.
 */
package unnamed;

public enum DecodeStage {
  INITIALIZE,
  SWITCH_TO_SOURCE_SERVICE,
  DECODE_DATA
}
