/*
 * Builds topics API requests; mode 1 produces a platform request carrying the caller's
 * record-observation flag.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class ObservationTopicsRequestFactory extends TopicsRequestFactory {
    public final int mode;

    public ObservationTopicsRequestFactory(TopicsManager topicsManager, int i) {
        super(topicsManager);
        this.mode = i;
    }

    @Override
    public GetTopicsRequest buildRequest(GetTopicsRequest2 request) {
        // Any mode other than 1 falls back to the base factory's request.
        switch (this.mode) {
            case 1:
                Preconditions3.checkNotNullParam(request, "request");
                // Only shouldRecordObservation is copied from the incoming request onto the
                // configured builder.
                GetTopicsRequest build = TopicsRequestBuilders.configure(TopicsRequestBuilders.newBuilder()).setShouldRecordObservation(request.shouldRecordObservation).build();
                Preconditions3.checkNotNullValue(build, "Builder()\n            .s…ion)\n            .build()");
                return build;
            default:
                return super.buildRequest(request);
        }
    }
}
