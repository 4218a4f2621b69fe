/*
 * Runnable that reports a decoder stats object to every analytics listener of the player reached
 * through the event dispatcher. Type 0 sends onEnabled stamped with the current event time. Any
 * other type sends onDisabled stamped with the event time of the reading period. Listeners are
 * cast to StatsListener, so every registered observer must implement it.
 */
package unnamed;

import java.util.Iterator;

public final class ListenerNotifier2 implements Runnable {
    public final int type;
    public final EventDispatcher holder;
    public final DecoderStats request;

    public ListenerNotifier2(EventDispatcher eventDispatcher, DecoderStats decoderStats, int i) {
        this.type = i;
        this.holder = eventDispatcher;
        this.request = decoderStats;
    }

    @Override
    public final void run() {
        int i = this.type;
        EventDispatcher eventDispatcher = this.holder;
        DecoderStats decoderStats = this.request;
        switch (i) {
            case 0:
                AnalyticsHub analyticsHub = ((PlayerImpl) eventDispatcher.componentListener.player).analytics;
                AcknowledgeListener eventTime = analyticsHub.currentEventTime();
                Iterator it = analyticsHub.listeners.iterator();
                while (it.hasNext()) {
                    ((StatsListener) ((AnalyticsObserver) it.next())).onEnabled(eventTime, 1, decoderStats);
                }
                return;
            default:
                // The empty block only acquires and releases the stats object's monitor, so writes
                // made under that lock by another thread are visible before listeners read it.
                synchronized (decoderStats) {
                }
                PlayerImpl player = (PlayerImpl) eventDispatcher.componentListener.player;
                AnalyticsHub analyticsHub2 = player.analytics;
                AcknowledgeListener readingEventTime = analyticsHub2.eventTimeFor((PeriodId) analyticsHub2.periodQueue.readingPeriod);
                Iterator it2 = analyticsHub2.listeners.iterator();
                while (it2.hasNext()) {
                    ((StatsListener) ((AnalyticsObserver) it2.next())).onDisabled(readingEventTime, 1, decoderStats);
                }
                return;
        }
    }
}
