/*
 * SpanLookupBase variant whose j returns 1 for any position and whose i returns i modulo i2.
 */
package unnamed;

public final class ModuloOperation extends SpanLookupBase {
    @Override
    public final int j(int position) {
        return 1;
    }

    @Override
    public final int i(int i, int i2) {
        return i % i2;
    }
}
