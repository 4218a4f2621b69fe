/*
 * Static pass-throughs to the platform RoutingSessionInfo.Builder: they create a builder from ids
 * or from an existing session, and set selected and transferable routes, control hints and volume
 * handling. Further shorthands report a failed request to a FailureNotifier with a fixed reason
 * code.
 */
package unnamed;

import android.media.RoutingSessionInfo;
import android.os.Bundle;

public abstract class RoutingSessionHelper {
    public static RoutingSessionInfo.Builder newBuilder(String sessionId, String providerId) {
        return new RoutingSessionInfo.Builder(sessionId, providerId);
    }

    /**
     * The new builder starts from the existing session's values.
     */
    public static RoutingSessionInfo.Builder builderFrom(RoutingSessionInfo sessionInfo) {
        return new RoutingSessionInfo.Builder(sessionInfo);
    }

    public static void addSelectedRouteId(RoutingSessionInfo.Builder builder, String routeId) {
        builder.addSelectedRoute(routeId);
    }

    public static void addTransferableRouteId(RoutingSessionInfo.Builder builder, String routeId) {
        builder.addTransferableRoute(routeId);
    }

    public static void applyControlHints(RoutingSessionInfo.Builder builder, Bundle controlHints) {
        builder.setControlHints(controlHints);
    }

    public static void applyVolumeHandling(RoutingSessionInfo.Builder builder, int volumeHandling) {
        builder.setVolumeHandling(volumeHandling);
    }

    /**
     * Each notifyFailureCode method passes the request id unchanged, with the number in its name
     * as the reason.
     */
    public static void notifyFailureCode1(FailureNotifier notifier, long requestId) {
        notifier.notifyRequestFailed(requestId, 1);
    }

    public static void notifyFailureCode3(FailureNotifier notifier, long requestId) {
        notifier.notifyRequestFailed(requestId, 3);
    }

    public static void notifyFailureCode4(FailureNotifier notifier, long requestId) {
        notifier.notifyRequestFailed(requestId, 4);
    }
}
