/*
 * Mutable bag of layout state: anchor and content views, callback, delegate and handler, boolean
 * flags, a MenuPopup, a Bundle, and four ints for origin and size. It has no behavior.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuPopup;

import android.os.Bundle;
import android.view.View;

public final class LayoutState {
    public View anchorView;
    public LayoutCallback callback;
    public View contentView;
    public LayoutDelegate delegate;
    public LayoutHandler handler;
    public boolean enabled;
    public boolean mRecycle;
    public boolean isDirty;
    public boolean isFocused;
    public MenuPopup item;
    public boolean valid;
    public Bundle visible;
    public int originY;
    public int top;
    public int height;
    public int width;
}
