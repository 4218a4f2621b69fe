/*
 * Timed event source with one event at time 0, carrying either no cues or a single cue. Before
 * time 0 nothing is visible, and from 0 on getCues returns the stored list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingleCueSet implements TimedEventSource {
   public static final SingleCueSet EMPTY = new SingleCueSet();
   public final List cues;

   public SingleCueSet() {
      this.cues = Collections.emptyList();
   }

   public SingleCueSet(TextCue cue) {
      this.cues = Collections.singletonList(cue);
   }

   @Override
   public int indexOfTime(long paramLong) {
      // A negative time gives index 0, meaning the only event is still ahead; from time 0 on it
      // gives -1 because no event follows.
      return paramLong < 0L ? 0 : -1;
   }

   @Override
   public List getCues(long paramLong) {
      return paramLong >= 0L ? this.cues : Collections.emptyList();
   }

   @Override
   public long getEventTime(int paramInt) {
      // Index 0 is the only valid index because the count is 1.
      Assertions2.checkArgument(paramInt == 0);
      return 0L;
   }

   @Override
   public int getEventTimeCount() {
      return 1;
   }
}
