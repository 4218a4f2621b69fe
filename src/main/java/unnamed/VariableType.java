/*
 * Lists the eight kinds of value a typed variable can hold.
 */
package unnamed;

public enum VariableType {
  INT_TYPE,
  FLOAT_TYPE,
  COLOR_TYPE,
  COLOR_DRAWABLE_TYPE,
  STRING_TYPE,
  BOOLEAN_TYPE,
  DIMENSION_TYPE,
  REFERENCE_TYPE,
}
