/*
 * Holds a child range and a bound range and tests their edge positions against conditions packed
 * as bits in flags.
 */
package unnamed;

public final class AlignmentChecker {
   public int flags;
   public int boundStart;
   public int boundEnd;
   public int childStart;
   public int childEnd;

   public final boolean boundsMatch() {
      // Four 3-bit groups (masks 7, 112, 1792, 28672) each compare one child edge to one bound
      // edge, with bit 1 meaning greater, 2 equal and 4 less; a group with no bits set always
      // passes. With flags 16386, childStart 10, boundStart 10, childEnd 20 and boundEnd 30, the
      // first group sees equal (2) and the last sees less (16384), so the result is true.
      return ((this.flags & 7) == 0 || (this.flags & (this.childStart > this.boundStart ? 1 : (this.childStart == this.boundStart ? 2 : 4))) != 0) && ((this.flags & 112) == 0 || (this.flags & (this.childStart > this.boundEnd ? 1 : (this.childStart == this.boundEnd ? 2 : 4)) << 4) != 0) && ((this.flags & 1792) == 0 || (this.flags & (this.childEnd > this.boundStart ? 1 : (this.childEnd == this.boundStart ? 2 : 4)) << 8) != 0) && ((this.flags & 28672) == 0 || (this.flags & (this.childEnd > this.boundEnd ? 1 : (this.childEnd == this.boundEnd ? 2 : 4)) << 12) != 0);
   }
}
