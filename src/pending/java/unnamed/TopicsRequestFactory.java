package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

/**
 * Base class of ObservationTopicsRequestFactory; it holds only what its subclasses use.
 */
public abstract class TopicsRequestFactory {
    public TopicsManager topicsManager;

    public TopicsRequestFactory(TopicsManager topicsManager) {
        this.topicsManager = topicsManager;
    }

    public abstract GetTopicsRequest buildRequest(GetTopicsRequest2 request);
}
