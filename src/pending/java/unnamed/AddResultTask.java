/*
 * Builds a memory metric from a request and queues it on the collector when run. Both mode
 * branches perform the same steps, so the outcome does not depend on the mode value.
 */
package unnamed;

public final class AddResultTask implements Runnable {
    public final int mode;
    public final MemoryMetricCollector owner;
    public final RequestHolder2 request;

    public AddResultTask(MemoryMetricCollector done, RequestHolder2 request, int step) {
        this.mode = step;
        this.owner = done;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MemoryMetricCollector done = this.owner;
                ResultItem2 dataMetric = done.createMemoryMetric(this.request);
                // createMemoryMetric may return null; in that case nothing is queued and the task
                // simply ends.
                if (dataMetric != null) {
                    done.metricsQueue.add(dataMetric);
                    return;
                }
                return;
            default:
                MemoryMetricCollector sendPageProgress = this.owner;
                ResultItem2 memMetric = sendPageProgress.createMemoryMetric(this.request);
                if (memMetric != null) {
                    sendPageProgress.metricsQueue.add(memMetric);
                    return;
                }
                return;
        }
    }
}
