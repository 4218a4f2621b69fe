/*
 * Append-only store for int-keyed floats, Strings and booleans, plus int pairs. Each kind has two
 * parallel arrays and a count, and entry i is keys[i] with values[i]. Only the first count slots
 * hold data. The arrays must be allocated with length at least 1 before any add, because doubling
 * a zero-length array leaves it empty and the write then goes out of bounds.
 */
package unnamed;

import java.util.Arrays;

// Each key array grows together with its value array by doubling.
public final class ParallelArrayList {
    public int[] boolKeys;
    public boolean[] boolValues;
    /**
     * Each count is the number of used slots in its kind and also the index of the next add.
     */
    public int boolCount;
    public int stringCount;
    public int floatCount;
    public int pairCount;
    /**
     * firstInts[i] and secondInts[i] together form the i-th pair given to addIntPair.
     */
    public int[] firstInts;
    public int[] secondInts;
    public int[] stringKeys;
    public String[] stringValues;
    public int[] floatKeys;
    public float[] floatValues;

    public void addFloat(int key, float value) {
        int count = this.floatCount;
        int[] keys = this.floatKeys;
        // Only the key array's length is checked, so growing both arrays together keeps the value
        // array at least as long; for example, with 4 slots and floatCount 4, both arrays grow to
        // 8 and the new entry lands at index 4.
        if (count >= keys.length) {
            this.floatKeys = Arrays.copyOf(keys, keys.length * 2);
            float[] values = this.floatValues;
            this.floatValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.floatKeys;
        int index = this.floatCount;
        currentKeys[index] = key;
        float[] currentValues = this.floatValues;
        this.floatCount = index + 1;
        currentValues[index] = value;
    }

    public void addIntPair(int first, int second) {
        int count = this.pairCount;
        int[] firsts = this.firstInts;
        // Checks only firstInts, which relies on secondInts always growing in step with it.
        if (count >= firsts.length) {
            this.firstInts = Arrays.copyOf(firsts, firsts.length * 2);
            int[] seconds = this.secondInts;
            this.secondInts = Arrays.copyOf(seconds, seconds.length * 2);
        }
        int[] currentFirsts = this.firstInts;
        int index = this.pairCount;
        currentFirsts[index] = first;
        int[] currentSeconds = this.secondInts;
        this.pairCount = index + 1;
        currentSeconds[index] = second;
    }

    public void addString(int key, String value) {
        int count = this.stringCount;
        int[] keys = this.stringKeys;
        if (count >= keys.length) {
            this.stringKeys = Arrays.copyOf(keys, keys.length * 2);
            String[] values = this.stringValues;
            this.stringValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.stringKeys;
        int index = this.stringCount;
        currentKeys[index] = key;
        String[] currentValues = this.stringValues;
        this.stringCount = index + 1;
        currentValues[index] = value;
    }

    public void addBoolean(int key, boolean value) {
        int count = this.boolCount;
        int[] keys = this.boolKeys;
        if (count >= keys.length) {
            this.boolKeys = Arrays.copyOf(keys, keys.length * 2);
            boolean[] values = this.boolValues;
            this.boolValues = Arrays.copyOf(values, values.length * 2);
        }
        int[] currentKeys = this.boolKeys;
        int index = this.boolCount;
        currentKeys[index] = key;
        boolean[] currentValues = this.boolValues;
        this.boolCount = index + 1;
        currentValues[index] = value;
    }
}
