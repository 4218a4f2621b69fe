/*
 * Pairs a scheduler with a DRM session request handler and keeps public, mutable status, last
 * request time and retry count fields that holders update directly.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DefaultDrmSession.RequestHandler;

/**
 * Starts INITIAL with no request time recorded and zero retries.
 */
public final class RequestHolder {
    public final RequestScheduler scheduler;
    public final RequestHandler handler;
    public RequestStatus status = RequestStatus.INITIAL;
    public long lastRequestTime = 0;
    public int retryCount = 0;

    /**
     * Only scheduler and handler are fixed here.
     */
    public RequestHolder(RequestScheduler requestScheduler, RequestHandler requestHandler) {
        this.scheduler = requestScheduler;
        this.handler = requestHandler;
    }
}
