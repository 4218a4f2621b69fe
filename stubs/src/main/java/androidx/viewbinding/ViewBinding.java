// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here): the
// interface the image cropper's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
