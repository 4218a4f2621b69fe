/*
 * Forwards every click to TabView's static f method with the clicked view.
 */
package unnamed;

import android.view.View;

import com.yandex.div.internal.widget.tabs.TabView;

public final class TabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        TabView.f(view);
    }
}
