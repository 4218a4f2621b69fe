/*
 * Window-insets listener whose mode chooses the action: 0 sets the view's bottom padding to the
 * bottom system-bar inset, 1 hands that height to HttpUtils.applyBottomInset, and any other mode
 * passes the insets to an external handler with the host as its argument. On API 30 and up the
 * height comes from the insets themselves. Below that, it is the navigation bar height read from
 * the host activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
  public final int mode;

  public final Object host;

  public InsetsPaddingListener(Object host, int mode) {
    this.mode = mode;
    this.host = host;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    switch (mode) {
      case 0:
        int navBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
          AppVersionSource.getSystemBarInsets(windowInsets).bottom :
          HttpUtils.getNavigationBarHeight((Activity) host);
        // Left, top and right padding are kept as they are, and only the bottom is replaced.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navBarHeight);
        return windowInsets;
      case 1:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          HttpUtils.applyBottomInset(view, AppVersionSource.getSystemBarInsets(windowInsets).bottom, (Activity) host);
        } else HttpUtils.applyBottomInset(view, HttpUtils.getNavigationBarHeight((Activity) host), (Activity) host);
        return windowInsets;
      default:
        return com.applovin.impl.u7.b(((com.applovin.impl.sdk.j) host), view, windowInsets);
    }
  }
}
