/*
 * Arithmetic over a binary finite field of a given size, built from power and logarithm tables of
 * 2 reduced by a primitive polynomial. Multiplication adds the two logarithms modulo size minus 1
 * and looks up the matching power. The static block builds several fields, but only the one made
 * with 285 and 256 is kept, as QR_CODE_FIELD.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final int primitive;
    public final GaloisPoly zeroPolynomial;
    public final int size;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        QR_CODE_FIELD = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Powers of the generator, reduced by the primitive polynomial
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x *= 2;
            // Once a power reaches size, XOR with the primitive removes the overflow bit and the
            // mask keeps the result below size. Example with size 16 and primitive 19: 8*2=16,
            // 16^19=3, 3&15=3.
            if (x >= size) {
                x = (x ^ primitive) & size - 1;
            }
        }
        // Stops before the last power so each element keeps its smallest exponent. logTable[0]
        // stays 0, which is not a real logarithm.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new GaloisPoly(this, new int[]{0});
    }

    public final int multiply(int i, int i2) {
        // Zero has no logarithm, so it is handled here before any table lookup.
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        // Example with size 16 and primitive 19: multiply(8,8) gives log 8 = 3, then 3+3 = 6, and
        // expTable[6] = 12.
        return this.expTable[(logTable[i] + logTable[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndClose(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
    }
}
