/*
 * Abstract action-bar contract: subclasses must supply title, icon, logo, navigation, visibility,
 * key-shortcut and menu behaviour. A few methods have defaults that report nothing happened, so
 * subclasses override only what they support.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ActionBarBase {
    public abstract void setWindowTitle(CharSequence title);

    public abstract void setIcon(int resId);

    public abstract void setLogo(Drawable logo);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setDisplayShowTitleEnabled(boolean showTitleEnabled);

    public abstract void setHomeAsUpIndicatorVisible(boolean visible);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setNavigationMode(int i);

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void setBackgroundDrawable(ColorDrawable drawable);

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean hasIcon() {
        return false;
    }

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent ev);

    /**
     * Returns false by default, so callers see that no view was collapsed.
     */
    public boolean collapseActionView() {
        return false;
    }

    /**
     * Does nothing by default, so subclasses with resources to free must override it.
     */
    public void onDestroy() {
    }

    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean isOverflowMenuShowing() {
        return false;
    }

    public abstract Context getThemedContext();

    public abstract void invalidateOptionsMenu();

    public abstract void removeAllTabs();

    public abstract void hide();

    public abstract boolean isShowing();

    /**
     * Returns null by default, so callers must handle a missing session.
     */
    public ActionModeSession startActionMode(CacheManager callback) {
        return null;
    }

    public abstract void show();

    public abstract int getDisplayOptions();
}
