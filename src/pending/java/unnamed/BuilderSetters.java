/*
 * Collects static setter-style methods that each take a zh1.b builder and one or more values for
 * it. The class is abstract and holds no state, so callers reach it only through these static
 * methods. Because the bodies are empty, a call returns with the builder and its arguments
 * unchanged.
 */
package unnamed;

import com.yandex.mobile.ads.impl.c60;
import com.yandex.mobile.ads.impl.q62;
import com.yandex.mobile.ads.impl.rf2;
import com.yandex.mobile.ads.impl.rv0;
import com.yandex.mobile.ads.impl.th1;
import com.yandex.mobile.ads.impl.uv0;
import com.yandex.mobile.ads.impl.wu;
import com.yandex.mobile.ads.impl.wz0;
import com.yandex.mobile.ads.impl.x00;
import com.yandex.mobile.ads.impl.zh1;

import java.util.List;

// Every method here is intentionally a no-op.
public abstract class BuilderSetters {
   
    public static void setIndex(zh1.b builder, int index) {
    }

    public static void setHeader(zh1.b builder, c60 headers) {
    }

    public static void setFooter(zh1.b builder, q62 headers) {
    }

    public static void setBanner(zh1.b builder, rf2 headers) {
    }

    public static void setSlot(zh1.b builder, rv0 slot, int index) {
    }

    public static void setFormat(zh1.b builder, th1 format) {
    }

    public static void setSource(zh1.b builder, uv0 source) {
    }

    public static void setTarget(zh1.b builder, wu target) {
    }

    public static void setStyle(zh1.b builder, wz0 style) {
    }

    public static void setLayout(zh1.b builder, x00 layout) {
    }

    public static void setOrigin(zh1.b builder, zh1.a origin) {
    }

    /**
     * min, max and max2 are not read, so no range or ordering check is made.
     */
    public static void setRange(zh1.b builder, zh1.c min, zh1.c max, int max2) {
    }

    public static void setWindow(zh1.b builder, boolean scroll, int start) {
    }

    public static void setHeaderExtra(zh1.b builder, c60 headerExtra) {
    }

    public static void setItems(zh1.b builder, List<?> items) {
    }

    public static void setEnabled(zh1.b builder, boolean enabled) {
    }

    public static void setVisible(zh1.b builder, boolean visible) {
    }

    /**
     * Neither the flag nor the number reaches the builder.
     */
    public static void setPriority(zh1.b builder, boolean priority, int priority2) {
    }

    public static void setTimeout(zh1.b builder, int timeout) {
    }

    public static void setRetryCount(zh1.b builder, int retryCount) {
    }

    public static void setLimit(zh1.b builder, boolean windowOffset, int windowOffset2) {
    }

    /**
     * reset clears nothing; builder state set elsewhere stays in place.
     */
    public static void reset(zh1.b builder) {
    }

    public static void setLoop(zh1.b builder, boolean loop) {
    }

    /**
     * Width and height are not checked; zero or negative sizes pass without effect.
     */
    public static void setSize(zh1.b builder, int width, int height) {
    }

    public static void setScale(zh1.b builder, float scale) {
    }

}
