package unnamed;

import com.google.protobuf.UnsafeUtil.MemoryAccessor;

import sun.misc.Unsafe;

/**
 * Extends MemoryAccessor to provide typed read/write operations
 * on any object field at an arbitrary byte offset.
 */
public final class UnsafeMemoryAccessor extends MemoryAccessor {

    /**
     * Every method here runs identical code in both switch branches, so kind does not change
     * behaviour.
     */
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int kind) {
        super(unsafe);
        this.kind = kind;
    }

    /**
     * Reads a boolean from a field at the given byte offset.
     */
    @Override
    public final boolean getBoolean(long fieldOffset, Object target) {
        // Nothing here checks fieldOffset; it must address a field of matching width within
        // target.
        switch (kind) {
            case 0: {
                // Picks the byte accessor that matches the platform byte order in
                // UnsafeMemory.isBigEndian.
                if (UnsafeMemory.isBigEndian) {
                    // Any nonzero byte reads as true, not only 1.
                    return UnsafeMemory.getByteBigEndian(fieldOffset, target) != 0;
                }
                return UnsafeMemory.getByteLittleEndian(fieldOffset, target) != 0;
            }
            default: {
                if (UnsafeMemory.isBigEndian) {
                    return UnsafeMemory.getByteBigEndian(fieldOffset, target) != 0;
                }
                return UnsafeMemory.getByteLittleEndian(fieldOffset, target) != 0;
            }
        }
    }

    /**
     * Reads a byte from a field at the given byte offset.
     */
    @Override
    public final byte getByte(long fieldOffset, Object target) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.isBigEndian) {
                    return UnsafeMemory.getByteBigEndian(fieldOffset, target);
                }
                return UnsafeMemory.getByteLittleEndian(fieldOffset, target);
            }
            default: {
                if (UnsafeMemory.isBigEndian) {
                    return UnsafeMemory.getByteBigEndian(fieldOffset, target);
                }
                return UnsafeMemory.getByteLittleEndian(fieldOffset, target);
            }
        }
    }

    /**
     * Reads a double from a field at the given byte offset.
     */
    @Override
    public final double getDouble(long fieldOffset, Object target) {
        switch (kind) {
            case 0: {
                // Reads the raw 64 bits through getLong and reinterprets them, so byte order
                // follows getLong.
                return Double.longBitsToDouble(getLong(fieldOffset, target));
            }
            default: {
                return Double.longBitsToDouble(getLong(fieldOffset, target));
            }
        }
    }

    /**
     * Reads a float from a field at the given byte offset.
     */
    @Override
    public final float getFloat(long fieldOffset, Object target) {
        switch (kind) {
            case 0: {
                // Reads the raw 32 bits through getInt and reinterprets them, so byte order
                // follows getInt.
                return Float.intBitsToFloat(getInt(fieldOffset, target));
            }
            default: {
                return Float.intBitsToFloat(getInt(fieldOffset, target));
            }
        }
    }

    /**
     * Writes a boolean to a field at the given byte offset.
     */
    @Override
    public final void putBoolean(Object target, long fieldOffset, boolean value) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.isBigEndian) {
                    // True is stored as 1 and false as 0, which matches the nonzero test in
                    // getBoolean.
                    UnsafeMemory.putByteBigEndian(target, fieldOffset, value ? (byte) 1 : (byte) 0);
                } else {
                    UnsafeMemory.putByteLittleEndian(target, fieldOffset, value ? (byte) 1 : (byte) 0);
                }
                break;
            }
            default: {
                if (UnsafeMemory.isBigEndian) {
                    UnsafeMemory.putByteBigEndian(target, fieldOffset, value ? (byte) 1 : (byte) 0);
                } else {
                    UnsafeMemory.putByteLittleEndian(target, fieldOffset, value ? (byte) 1 : (byte) 0);
                }
                break;
            }
        }
    }

    /**
     * Writes a byte to a field at the given byte offset.
     */
    @Override
    public final void putByte(Object target, long fieldOffset, byte value) {
        switch (kind) {
            case 0: {
                if (UnsafeMemory.isBigEndian) {
                    UnsafeMemory.putByteBigEndian(target, fieldOffset, value);
                } else {
                    UnsafeMemory.putByteLittleEndian(target, fieldOffset, value);
                }
                break;
            }
            default: {
                if (UnsafeMemory.isBigEndian) {
                    UnsafeMemory.putByteBigEndian(target, fieldOffset, value);
                } else {
                    UnsafeMemory.putByteLittleEndian(target, fieldOffset, value);
                }
                break;
            }
        }
    }

    /**
     * Writes a double to a field at the given byte offset.
     */
    @Override
    public final void putDouble(Object target, long fieldOffset, double value) {
        switch (kind) {
            case 0: {
                // doubleToLongBits collapses every NaN to one canonical bit pattern, so NaN
                // payloads do not survive a write and read.
                putLong(target, fieldOffset, Double.doubleToLongBits(value));
                break;
            }
            default: {
                putLong(target, fieldOffset, Double.doubleToLongBits(value));
                break;
            }
        }
    }

    /**
     * Writes a float to a field at the given byte offset.
     */
    @Override
    public final void putFloat(Object target, long fieldOffset, float value) {
        switch (kind) {
            case 0: {
                // floatToIntBits collapses every NaN to 0x7fc00000, so NaN payloads are lost on
                // write.
                putInt(target, fieldOffset, Float.floatToIntBits(value));
                break;
            }
            default: {
                putInt(target, fieldOffset, Float.floatToIntBits(value));
                break;
            }
        }
    }
}
