/*
 * Plain mutable holder shared between the code that starts a native ad load and NativeAdCallback,
 * which reads activity and container when the ad arrives.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;

/**
 * One native ad slot of the passes list: the screen, the frame the ad (or the native banner
 * fallback) is shown in, the loader being built and the row callback.
 */
public final class NativeAdHolder2 {
    public Activity activity;
    public FrameLayout container;
    public AdLoader.Builder builder;
    public Clock3 clock;
}
