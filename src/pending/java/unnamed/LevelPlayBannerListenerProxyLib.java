package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media event dispatcher role (ExoPlayer load and format events posted to each listener) that was
 * merged into LevelPlayBannerListenerProxy; only library internals use it, so it is kept out of the build.
 */
public final class LevelPlayBannerListenerProxyLib {

    public final long versionCode;
    public final Object container;
    public Object target;

    /**
     * In this role versionCode holds a time offset that adjustTimeUs adds, and target holds the
     * dispatcher list.
     */
    public LevelPlayBannerListenerProxyLib(CopyOnWriteArrayList listeners, CacheKey2 mediaLoadData, long timeOffset) {
        this.target = listeners;
        this.container = mediaLoadData;
        this.versionCode = timeOffset;
    }

    public long adjustTimeUs(long value) {
        long timeUs = TimeUtil.convert(value);
        // That sentinel passes through unchanged. Any other value is shifted, so an offset of
        // 1000000 and a converted 500 give 1000500.
        return timeUs == -9223372036854775807L ? -9223372036854775807L : versionCode + timeUs;
    }

    /**
     * Posts a media period event to every registered listener on its handler.
     *
     * @param mediaPeriodId
     */
    public void dispatchMediaPeriodCreated(long windowSequenceNumber, Object mediaPeriodId) {
        long windowOffsetUs = adjustTimeUs(windowSequenceNumber);
        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        // Iterates a copy-on-write snapshot, so adding or removing dispatchers during the loop
        // does not throw.
        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            BackgroundTask3 runnable =
                    new BackgroundTask3(this, eventListener, callbackAdapter, 17);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchLoadStarted(Object mediaPeriodId, long loadTaskId, long eventTimeUs) {
        var data = new IssDataUtil(0);

        long windowOffsetUs = adjustTimeUs(loadTaskId);

        long mediaLoadData = adjustTimeUs(eventTimeUs);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 2);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchEmptyLoadStarted() {
        // Both times are the sentinel, which adjustTimeUs returns unchanged.
        dispatchLoadCanceled(
                null,
                /* windowSequenceNumber= */ -9223372036854775807L,
                /* mediaPeriodId1= */ -9223372036854775807L);
    }

    public void dispatchLoadCanceled(Object mediaPeriodId, long windowSequenceNumber, long mediaPeriodId1) {
        var data = new IssDataUtil(0);

        long doubleParceler = adjustTimeUs(windowSequenceNumber);
        long mediaLoadData = adjustTimeUs(mediaPeriodId1);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 0);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchLoadError(IOException e, boolean b) {
        dispatchLoadErrorEvent(null, -9223372036854775807L, -9223372036854775807L, e, b);
    }

    public void dispatchLoadErrorEvent(Object o, long l, long l1, IOException error, boolean wasCanceled) {
        var data = new IssDataUtil(0);

        long doubleParceler = adjustTimeUs(l);

        long mediaLoadData = adjustTimeUs(l1);

        var callbackAdapter = new AppCallbackAdapter(o, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            EventDispatchTask errorTask =
                    new EventDispatchTask(this, eventListener, data, callbackAdapter, error, wasCanceled, 0);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, errorTask);
        }
    }

    public void dispatchLoadCompleted(TransferSpec loadEventInfo, Object mediaPeriodId, long loadTaskId, long eventTimeUs) {
        Object defaultInfo = IssDataUtil.instance;
        Uri uri = loadEventInfo.uri;
        Map map = Collections.EMPTY_MAP;

        var data = new IssDataUtil(0);

        long windowOffsetUs = adjustTimeUs(loadTaskId);

        long mediaLoadData = adjustTimeUs(eventTimeUs);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 1);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchUpstreamDiscarded() {
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        // Fails with NullPointerException before any dispatch if no media load data was given.
        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 2);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchReadingStarted() {
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 0);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchDecoderInitialized() {
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 1);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

}
