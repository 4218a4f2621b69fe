package unnamed;

import com.yandex.div.core.state.DivStatePath;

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
                // Newest file first.
                return Long.compare(file2.lastModified(), file.lastModified());
            }
            case 1: {
                File file = (File) obj;
                File file2 = (File) obj2;
                // Names in reverse lexicographic order.
                return file2.getName().compareTo(file.getName());
            }
            case 2: {
                File file = (File) obj;
                File file2 = (File) obj2;
                int prefixLength = FileNames.PREFIX_LENGTH;
                // Only the first PREFIX_LENGTH characters are compared. A name shorter than that
                // throws StringIndexOutOfBoundsException.
                return file.getName().substring(0, prefixLength).compareTo(file2.getName().substring(0, prefixLength));
            }
            case 3:
                return DivStatePath.Companion.a((DivStatePath) obj, (DivStatePath) obj2);
            case 4: {
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // A shorter array sorts first regardless of content. Equal lengths compare byte by
                // byte as signed values, so 0x80 (-128) sorts before 0x7F (127). Neither
                // subtraction can overflow an int.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            }
            case 5: {
                ImageFileEntry entry = (ImageFileEntry) obj;
                ImageFileEntry entry2 = (ImageFileEntry) obj2;
                // Larger timestamp first.
                return Long.compare(entry2.timestamp, entry.timestamp);
            }
            case 6:
                // The most recently modified entry comes first.
                return Long.compare(((CachedFile) obj2).lastModified, ((CachedFile) obj).lastModified);
            case 7:
                return ((CustomAttribute) ((Attribute) obj)).name.compareTo(((CustomAttribute) ((Attribute) obj2)).name);
            case 8:
                // Ascending by index.
                return ((ScoredItem) obj).index - ((ScoredItem) obj2).index;
            case 9:
                // Ascending by score. Float.compare orders NaN after every other value.
                return Float.compare(((ScoredItem) obj).score, ((ScoredItem) obj2).score);
            case 10:
                return com.yandex.mobile.ads.impl.ck.b((com.yandex.mobile.ads.impl.yb0) obj,
                        (com.yandex.mobile.ads.impl.yb0) obj2);
            case 11:
                return com.yandex.mobile.ads.impl.h00.f((Integer) obj, (Integer) obj2);
            case 12:
                return com.yandex.mobile.ads.impl.h00.j((Integer) obj, (Integer) obj2);
            case 13:
                return com.applovin.impl.r7.b((com.applovin.impl.s7) obj, (com.applovin.impl.s7) obj2);
            default:
                return com.yandex.mobile.ads.impl.wq0.b((com.yandex.mobile.ads.impl.om) obj,
                        (com.yandex.mobile.ads.impl.om) obj2);
        }
    }
}
