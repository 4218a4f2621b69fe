/*
 * Shared gate for ad loading. isReady needs three things: the latest consent update has been
 * released, MobileAds is initialized, and consent is given. Each consent update takes an id from
 * beginUpdate, and only a release carrying that same id counts, so an older update that finishes
 * late cannot open ads. The registered Runnables run after every change, whether or not the state
 * became ready, so each must check isReady itself.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state of the ad SDKs: whether MobileAds finished initializing and whether the
 * latest consent update has been applied (ads may load only then). Listeners (Runnables) run when
 * ads become ready.
 */
public final class AdsState {
    public static final AdsState instance = new AdsState();
    /**
     * instance, current and INSTANCE all refer to the one object.
     */
    public static final AdsState current = instance;
    public static final AdsState INSTANCE = instance;

    /** MobileAds initialization finished (read under the lock on this object). */
    public boolean initialized;
    public boolean mobileAdsInitialized;
    /** The first ad provider may load. */
    public boolean adsReady;
    /**
     * Copy-on-write lets listeners be added or removed while notifyListeners is iterating, without
     * a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    private long latestUpdateId;
    /**
     * Starts at -1 so it never equals the initial latestUpdateId of 0, and isReady stays false
     * until some release succeeds.
     */
    private long releasedUpdateId = -1;
    private boolean consentGiven;
    private boolean started;

    /** Starts a consent update (or request); only the latest one counts. */
    public synchronized long beginUpdate() {
        // A later update replaces the earlier id. For example, after ids A and then B, release(A)
        // is ignored and only release(B) can open ads.
        latestUpdateId = System.nanoTime();
        started = true;
        return latestUpdateId;
    }

    public synchronized boolean isLatest(long updateId) {
        return updateId == latestUpdateId;
    }

    public synchronized boolean isActiveRequest(long requestTime) {
        return requestTime == latestUpdateId;
    }

    /** The consent update {@code updateId} has applied its signals: ads may start loading. */
    public void release(long updateId) {
        synchronized (this) {
            if (updateId != latestUpdateId) {
                return;
            }
            releasedUpdateId = updateId;
        }
        // Listeners run after the lock is released, so other threads are not blocked on this
        // object while the callbacks run.
        notifyListeners();
    }

    public void setConsentGiven(boolean given) {
        synchronized (this) {
            consentGiven = given;
        }
        notifyListeners();
    }

    public void markInitialized() {
        synchronized (this) {
            initialized = true;
            mobileAdsInitialized = true;
            adsReady = true;
        }
        notifyListeners();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean hasConsent() {
        return consentGiven;
    }

    public boolean isConsentGiven() {
        return hasConsent();
    }

    /** Consent applied and MobileAds initialized. */
    public synchronized boolean isReady() {
        return releasedUpdateId != -1 && releasedUpdateId == latestUpdateId && initialized && consentGiven;
    }

    public boolean isEnabled() {
        return isReady();
    }

    private void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
