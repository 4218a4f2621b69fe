package unnamed;

import android.view.Window;

/** System bar controller for API 23 to 25: light navigation bar icons do not exist there. */
public class SystemBarsControllerApi23 extends SystemBarsController {

    public SystemBarsControllerApi23(Window window, DelegatingHandler handle, int flag) {
        super(window, handle, flag);
    }

    @Override
    public void applyNavigationBarStyle() {
    }
}
