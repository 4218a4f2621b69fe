/*
 * Runnable that delivers one load-error event, with the path chosen by kind. Kind 0 treats source
 * as a banner listener proxy. It builds an EventTime from the listener group, passing 0 and the
 * proxy's container, then calls onLoadError on each registered listener with the stored objects,
 * error and cancelled flag. Any other kind hands the same data to a static method of an ads
 * library callback class, with listeners cast to that library's type.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final Object source;
    public final Object listeners;
    public final Object mediaPeriod;
    public final Object trackInfo;
    public final IOException error;
    public final boolean wasCancelled;

    public EventDispatchTask(Object obj, Object obj2, Object obj3, Object obj4, IOException iOException, boolean z, int i) {
        this.kind = i;
        this.source = obj;
        this.listeners = obj2;
        this.mediaPeriod = obj3;
        this.trackInfo = obj4;
        this.error = iOException;
        this.wasCancelled = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LevelPlayBannerListenerProxy levelPlayBannerListenerProxy = (LevelPlayBannerListenerProxy) this.source;
                // getClass() here only makes a null source throw NullPointerException before any
                // listener is reached.
                levelPlayBannerListenerProxy.getClass();
                ListenerGroup listenerGroup = (ListenerGroup) this.listeners;
                EventTime eventTime = listenerGroup.createEventTime(0, (CacheKey2) levelPlayBannerListenerProxy.container);
                // The set is copy-on-write, so the loop walks a snapshot. Listeners added or
                // removed during delivery don't disturb this pass.
                for (DispatchListener listener : (CopyOnWriteArraySet<DispatchListener>) listenerGroup.listeners) {
                    ((LoadErrorListener) listener).onLoadError(eventTime, (SharedCacheStore) this.mediaPeriod, (ActivityHolder) this.trackInfo, this.error, this.wasCancelled);
                }
                return;
            default:
                com.yandex.mobile.ads.impl.ew0.a callback = (com.yandex.mobile.ads.impl.ew0.a) this.source;
                com.yandex.mobile.ads.impl.mr0 loadInfo = (com.yandex.mobile.ads.impl.mr0) this.mediaPeriod;
                com.yandex.mobile.ads.impl.tv0 mediaInfo = (com.yandex.mobile.ads.impl.tv0) this.trackInfo;
                com.yandex.mobile.ads.impl.ew0.a.d(callback, (com.yandex.mobile.ads.impl.ew0) this.listeners, loadInfo, mediaInfo, this.error, this.wasCancelled);
                return;
        }
    }
}
