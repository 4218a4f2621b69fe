/*
 * Static wrappers over View's receive-content API. They read a view's accepted MIME types, install
 * or clear a listener (a non-null WindowInsetsListener is wrapped in an adapter), and pass content
 * to the view by converting WindowInsets2 to a platform ContentInfo and back.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static void setOnReceiveContentListener(View view, String[] mimeTypes, WindowInsetsListener windowInsetsListener) {
        if (windowInsetsListener == null) {
            view.setOnReceiveContentListener(mimeTypes, null);
            return;
        }
        view.setOnReceiveContentListener(mimeTypes, new ReceiveContentListenerAdapter(windowInsetsListener));
    }

    public static WindowInsets2 performReceiveContent(View view, WindowInsets2 windowInsets2) {
        ContentInfo contentInfo = windowInsets2.impl.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo performReceiveContent = view.performReceiveContent(contentInfo);
        // Null means the view consumed all the content. If the same object comes back, the
        // original wrapper is returned; otherwise the remainder is wrapped anew.
        if (performReceiveContent == null) {
            return null;
        }
        return performReceiveContent == contentInfo ? windowInsets2 : new WindowInsets2(new MultiTypeHolderLib(performReceiveContent));
    }
}
