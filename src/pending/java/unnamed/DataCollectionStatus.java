/*
 * A value object that combines two collection states with a session sampling rate; equality,
 * hashing and the text form are all derived from these three fields.
 */
package unnamed;

/**
 * A class that indicates the data collection status.
 */
public final class DataCollectionStatus {
  public final CollectionState performance;
  public final CollectionState crashlytics;
  public final double sessionSamplingRate;

	  /**
   * @param performance state representing Performance data collection status
   * @param crashlytics state indicating Crashlytics data collection status
   * @param sessionSamplingRate Sampling rate for a session
   */
  public DataCollectionStatus(CollectionState performance, CollectionState crashlytics, double sessionSamplingRate) {
    Preconditions3.checkNotNullParameter(performance, "performance");
    Preconditions3.checkNotNullParameter(crashlytics, "crashlytics");
    this.performance = performance;
    this.crashlytics = crashlytics;
    this.sessionSamplingRate = sessionSamplingRate;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DataCollectionStatus)) return false;
    DataCollectionStatus that = (DataCollectionStatus) other;
    // The states are compared by reference, not through equals.
    if (this.performance != that.performance) return false;
    if (this.crashlytics != that.crashlytics) return false;
    // Boxing to Double means Double.equals is used, which treats NaN as equal to NaN and 0.0 as
    // unequal to -0.0, unlike ==. This matches the bit-based hash below.
    if (!(Double.valueOf(this.sessionSamplingRate).equals(that.sessionSamplingRate))) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The constructor checks make performance and crashlytics non-null, so these hashCode calls
    // cannot throw.
    int result = performance.hashCode();
    result = 31 * result + crashlytics.hashCode();
    // Folds the 64 bits into 32 by XOR of the high and low halves; rates that are equal under
    // Double.equals have equal bits and therefore equal hashes.
    long temp2 = Double.doubleToLongBits(sessionSamplingRate);
    result = 31 * result + (int) (temp2 ^ (temp2 >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "DataCollectionStatus(performance=" + performance + ", crashlytics=" + crashlytics + ", sessionSamplingRate=" + sessionSamplingRate + ")";
  }
}
