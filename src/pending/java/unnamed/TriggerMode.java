/*
 * Two trigger modes, each holding its serialized string, with a Converter and string mappers from
 * EnumStringMappers.
 */
package unnamed;

public enum TriggerMode {
  ON_CONDITION("on_condition"),
  ON_VARIABLE("on_variable");

  public static final TriggerModeConverter Converter = new TriggerModeConverter();
  public static final ValueMapper TO_STRING = EnumStringMappers.triggerModeToString;
  public static final ValueMapper FROM_STRING = EnumStringMappers.triggerModeFromString;
  final String value;

  TriggerMode(String value) {
    this.value = value;
  }
}
