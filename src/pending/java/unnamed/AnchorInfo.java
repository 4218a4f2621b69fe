/*
 * Each instance is used in one of two modes, fixed by the constructor chosen. In mode 0 it is a
 * layout anchor: position, coordinate, layoutFromEnd and valid describe where layout starts, and
 * helper must hold an OrientationHelper before the view-based methods cast it. In mode 1, helper
 * is a growable byte buffer, coordinate is the write offset, and layoutFromEnd gates appendBytes.
 */
package unnamed;

import androidx.recyclerview.widget.OrientationHelper;

import android.view.View;

import java.util.Arrays;

public final class AnchorInfo
{
	/**
	 * Set to 0 by the no-argument constructor and 1 by the int constructor; reset and toString
	 * branch on it.
	 */
	public final int mode;
	public Object helper;
	public int coordinate;
	public int position;
	public boolean layoutFromEnd;
	public boolean valid;

	public AnchorInfo()
	{
		mode=0;
		reset();
	}

	/**
	 * The buffer starts at 131 bytes with index 2 set to 1, and coordinate starts at 0.
	 * layoutFromEnd starts false, so appendBytes does nothing until matchPosition or another write
	 * sets it.
	 */
	public AnchorInfo(int size)
	{
		mode=1;
		this.position=size;
		byte data[] = new byte[131];
    	helper=data;
        data[2] = 1;
	}

	/**
	 * Mode 0 also clears position to -1 and coordinate to Integer.MIN_VALUE; other modes keep both
	 * and only clear the flags.
	 */
	public final void reset() {
		switch (mode) {
		case 0:
			position = -1;
	        coordinate = Integer.MIN_VALUE;
	        layoutFromEnd = false;
	        valid = false;
	        	return;
		default:
			layoutFromEnd = false;
	        valid = false;
		}
        
    }

    /**
     * The flag must be false on entry or Assertions2.checkState fails. It then becomes true only
     * when i equals position, and on a match the write offset jumps to 3. For example, an instance
     * built with 5, then matchPosition(5), makes appendBytes write from offset 3.
     */
    public final void matchPosition(int i)
    {
        boolean j;
        if(!layoutFromEnd)
            j = true;
        else
            j = false;
        Assertions2.checkState(j);
        if(i == position)
            j = true;
        else
            j = false;
        layoutFromEnd = j;
        if(layoutFromEnd)
        {
            coordinate = 3;
            valid = false;
        }
    }

    /**
     * j is the change in total space since the last layout, or 0 when mLastTotalSpace is still
     * Integer.MIN_VALUE. Growth or no change falls through to assignFromView; only shrinking space
     * takes the clamping path.
     */
    public final void assignFromViewClamped(int i, View view)
    {
        // change of the total space since the last layout
        int j;
        if(Integer.MIN_VALUE == ((OrientationHelper) (helper)).mLastTotalSpace)
            j = 0;
        else
            j = ((OrientationHelper) (helper)).getTotalSpace() - ((OrientationHelper) (helper)).mLastTotalSpace;
        if(j >= 0)
            assignFromView(i, view);
        else
        {
            position = i;
            if(layoutFromEnd)
            {
                // i is the room left past the view's end once the lost space is added back. If
                // positive, coordinate is pulled up by at most i when the view's start would cross
                // the start padding.
                i = (((OrientationHelper) (helper)).getEndAfterPadding() - j) - ((OrientationHelper) (helper)).getDecoratedEnd(view);
                coordinate = ((OrientationHelper) (helper)).getEndAfterPadding() - i;
                if(i > 0)
                {
                    int k = ((OrientationHelper) (helper)).getDecoratedMeasurement(view);
                    k = coordinate - k;
                    int start = ((OrientationHelper) (helper)).getStartAfterPadding();
                    k = k - (Math.min(((OrientationHelper) (helper)).getDecoratedStart(view) - start, 0) + start);
                    if(k < 0)
                        coordinate = coordinate + Math.min(i, -k);
                }
            } else
            {
                int k = ((OrientationHelper) (helper)).getDecoratedStart(view);
                // i is how far the view's start sits past the start padding. If positive,
                // coordinate moves back by at most i when the view's end would overflow the end
                // padding after shrinking.
                i = k - ((OrientationHelper) (helper)).getStartAfterPadding();
                coordinate = k;
                if(i > 0)
                {
                    int end = ((OrientationHelper) (helper)).getDecoratedMeasurement(view) + k;
                    k = (((OrientationHelper) (helper)).getEndAfterPadding() - j) - ((OrientationHelper) (helper)).getDecoratedEnd(view);
                    k = (((OrientationHelper) (helper)).getEndAfterPadding() - Math.min(0, k)) - end;
                    if(k < 0)
                        coordinate = coordinate - Math.min(i, -k);
                }
            }
        }
    }

    /**
     * Anchoring from the end adds the total-space delta to the view's decorated end. Anchoring
     * from the start uses the decorated start unchanged.
     */
    public final void assignFromView(int i, View view)
    {
        if(layoutFromEnd)
        {
            int j = ((OrientationHelper) (helper)).getDecoratedEnd(view);
            int k;
            if(Integer.MIN_VALUE == ((OrientationHelper) (helper)).mLastTotalSpace)
            {
                k = 0;
            } else
            {
                k = ((OrientationHelper) (helper)).getTotalSpace() - ((OrientationHelper) (helper)).mLastTotalSpace;
            }
            coordinate = j + k;
        } else
        {
            coordinate = ((OrientationHelper) (helper)).getDecoratedStart(view);
        }
        position = i;
    }

    /**
     * The anchor is placed at the padded edge matching the layout direction.
     */
    public final void assignCoordinate()
    {
        if(layoutFromEnd)
            coordinate = ((OrientationHelper) (helper)).getEndAfterPadding();
        else
            coordinate = ((OrientationHelper) (helper)).getStartAfterPadding();
    }

    /**
     * The call returns false and changes nothing unless layoutFromEnd is set. Otherwise it
     * subtracts the offset, clears the flag and marks the anchor valid.
     */
    public final boolean applyScrollOffset(int i)
    {
    	if (layoutFromEnd) {
    		coordinate -= i;
            layoutFromEnd = false;
            valid = true;
            return true;
    	} else return false;
    	
    }

    /**
     * Only mode 0 prints the anchor fields; other modes fall back to Object.toString.
     */
    public final String toString()
    {
    	switch (mode) {
		case 0:
    	StringBuilder stringbuilder = (new StringBuilder()).append("AnchorInfo{mPosition=");
        stringbuilder.append(position);
        stringbuilder.append(", mCoordinate=");
        stringbuilder.append(coordinate);
        stringbuilder.append(", mLayoutFromEnd=");
        stringbuilder.append(layoutFromEnd);
        stringbuilder.append(", mValid=");
        return ViewAndStringUtils.appendBoolChar(stringbuilder, valid, '}');
		default:
			return super.toString();
		}
    }

    /**
     * Copies bs[start, end) to the buffer at coordinate and advances it, so end must not be below
     * start. When the buffer is short it is regrown to twice the needed length. For example, with
     * length 131, coordinate 130 and 5 bytes, it needs 135 and grows to 270.
     */
    public final void appendBytes(int start, int end, byte[] bs)
    {
    	if (!this.layoutFromEnd) {
    		return; 
    	}
        int size=end-start;
        byte[] dst = (byte[]) helper;
    	int reqBytes = dst.length;
        if (reqBytes < (coordinate + size)) {
        	byte[]  newValue =  Arrays.copyOf(dst, ((coordinate + size) * 2));
            helper=newValue;
        }
            System.arraycopy(bs,start, (byte[]) helper, coordinate, size);
            coordinate=coordinate + size;

    }
}
