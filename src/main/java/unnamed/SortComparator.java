/*
 * Raw Comparator whose sortKind, fixed at construction, selects both the ordering and the type
 * each argument is cast to, so mixing types throws ClassCastException. An unsupported kind is only
 * detected when compare first runs, not when the comparator is built.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortKind;

    public SortComparator(int i) {
        this.sortKind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 0: {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Arguments are swapped, so newer files sort first; a missing file reports 0 from
                // lastModified and sorts last.
                return Long.compare(file2.lastModified(), file.lastModified());
            }
            case 1: {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Reverse, case-sensitive name order, so b comes before a.
                return file2.getName().compareTo(file.getName());
            }
            case 4: {
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays sort first; lengths are never negative, so this subtraction
                // cannot overflow.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    if (b != b2) {
                        // Bytes are signed: 0x7F against (byte) 0x80 gives 127 - (-128) = 255, so
                        // 0x80 sorts before 0x7F.
                        return b - b2;
                    }
                }
                return 0;
            }
            case 5: {
                LikeUser entry = (LikeUser) obj;
                LikeUser entry2 = (LikeUser) obj2;
                // Later timestamp first.
                return Long.compare(entry2.timestamp, entry.timestamp);
            }
            case 17: {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Oldest file first, so the m3u cache trims its oldest manifests.
                return Long.compare(file.lastModified(), file2.lastModified());
            }
            // Kinds 2, 3 and 6 to 13 and the rest, which nothing in the app starts, are in SortComparatorLib.
            default:
                throw new IllegalArgumentException("SortComparator kind " + this.sortKind);
        }
    }
}
