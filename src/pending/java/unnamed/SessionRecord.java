/*
 * Immutable record of a session on a stream: ids, byte offsets and counts, a position, optional
 * times and a completion flag. Changes make new copies through withPosition and withTimes, which
 * rerun the constructor checks.
 */
package unnamed;

public final class SessionRecord {
  public final String sessionId;
  public final String streamId;
  public final long startOffset;
  public final long endOffset;
  public final long bufferedBytes;
  public final long totalBytes;
  public final Long startTime;
  public final Long endTime;
  public final Long lastSeen;
  public final Boolean complete;
  public final long position;

  /**
   * Starts a record at the given position, with zero offsets and counts and every optional field
   * null.
   */
  public SessionRecord(String sessionId, String streamId, long position) {
    this(sessionId, streamId, 0L, 0L, 0L, position, 0L, null, null, null, null);
  }

  public SessionRecord(
      String sessionId,
      String streamId,
      long startOffset,
      long endOffset,
      long bufferedBytes,
      long position,
      long totalBytes,
      Long startTime,
      Long endTime,
      Long lastSeen,
      Boolean complete) {
    // Both ids must be non-empty and the offsets and byte counts non-negative. Position, times and
    // complete are not checked.
    Checks.checkNotEmpty(sessionId);
    Checks.checkNotEmpty(streamId);
    boolean z = startOffset >= 0L;
    Checks.checkArgument(z);
    z = endOffset >= 0L;
    Checks.checkArgument(z);
    z = bufferedBytes >= 0L;
    Checks.checkArgument(z);
    z = totalBytes >= 0L;
    Checks.checkArgument(z);
    this.sessionId = sessionId;
    this.streamId = streamId;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.bufferedBytes = bufferedBytes;
    this.position = position;
    this.totalBytes = totalBytes;
    this.startTime = startTime;
    this.endTime = endTime;
    this.lastSeen = lastSeen;
    this.complete = complete;
  }

  public final SessionRecord withPosition(long newPosition) {
    return new SessionRecord(
        sessionId,
        streamId,
        startOffset,
        endOffset,
        bufferedBytes,
        newPosition,
        totalBytes,
        startTime,
        endTime,
        lastSeen,
        complete);
  }

  /**
   * Replaces endTime, lastSeen and complete but keeps startTime. A false complete is stored as
   * null, so only true or null survive. Example: withTimes(5L, 6L, false) gives complete == null.
   */
  public final SessionRecord withTimes(Long endTime, Long lastSeen, Boolean complete) {
    Boolean bool = (complete == null || complete)
        ? complete
        : null;
    return new SessionRecord(
        sessionId,
        streamId,
        startOffset,
        endOffset,
        bufferedBytes,
        position,
        totalBytes,
        startTime,
        endTime,
        lastSeen,
        bool);
  }
}
