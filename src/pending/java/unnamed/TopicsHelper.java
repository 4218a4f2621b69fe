/*
 * Entry point to the Android Topics API. create picks an implementation from the ad services
 * extension version, and getTopics runs a request asynchronously. Versions 4 and 5 or higher both
 * wrap the system TopicsManager in a TopicRequestFactory and differ only in its second argument.
 * Lower versions, or a device before Android R, make create return null. getTopics starts
 * GetTopicsCoroutine in a scope on the shared dispatcher and returns its result as a FutureResult.
 */
package unnamed;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

public final class TopicsHelper {
    public final TopicsProvider impl;

    public TopicsHelper(final TopicsProvider impl) {
        this.impl = impl;
    }

    public static TopicsHelper create(final Context context) {
        Preconditions3.checkNotNull(context, "context");

        final TopicsProvider impl;
        VersionHolder INSTANCE = VersionHolder.INSTANCE;
        // The extension version is read only on Android R or later. Earlier devices count as
        // version 0 and get no helper.
        final int extServiceVersion =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                        INSTANCE.getVersion() : 0;
        if (extServiceVersion >= 5) {
            Object systemService = context.getSystemService(TopicsManager.class);
            // A null TopicsManager fails here, before the factory is built.
            Preconditions3.checkNotNullWithMessage(systemService,
                    "context.getSystemService\u2026opicsManager::class.java)");
            final TopicsManager topicsManager = (TopicsManager) systemService;
            impl = new TopicRequestFactory(topicsManager, 1);
        } else if (extServiceVersion == 4) {
            Object systemService = context.getSystemService(TopicsManager.class);
            Preconditions3.checkNotNullWithMessage(systemService,
                    "context.getSystemService\u2026opicsManager::class.java)");
            final TopicsManager topicsManager = (TopicsManager) systemService;
            impl = new TopicRequestFactory(topicsManager, 0);
        } else {
            // Implementation of Topics not available.
            return null;
        }

        return new TopicsHelper(impl);
    }

    public FutureResult getTopics(final GetTopicsRequest2 request) {
        Preconditions3.checkNotNull(request, "request");

        return BufferUtils.toFuture(
                HttpUtils.startAsync(
                        BundledLibraryUtils.createDefaultScope(DispatcherHolder.dispatcher), null, new GetTopicsCoroutine(this, request, null), 3));
    }
}
