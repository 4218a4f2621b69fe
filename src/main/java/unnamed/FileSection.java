/*
 * Maps the numeric section codes 0 to 4 onto named constants and back: each constant stores its
 * code, and fromValue scans the constants in declaration order for a matching code.
 */
package unnamed;

public enum FileSection {
  DEX_FILES(0L),

  EXTRA_DESCRIPTORS(1L),

  CLASSES(2L),

  METHODS(3L),

  AGGREGATION_COUNT(4L);

  private final long mValue;

  FileSection(long value) {
    this.mValue = value;
  }

  /**
   * Returns the enum value for the given value, or throws IllegalArgumentException.
   */
  public static FileSection fromValue(long value) {
    for (int i = 0; i < values().length; i++) {
      if (values()[i].getValue() == value) {
        return values()[i];
      }
    }
    // Any code outside 0 to 4, for example 7, reaches this throw.
    throw new IllegalArgumentException(
        ViewAndStringUtils.concatLongString(value, "Unsupported FileSection Type "));
  }

  public long getValue() {
    return mValue;
  }
}
