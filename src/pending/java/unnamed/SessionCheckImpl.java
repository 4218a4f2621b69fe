/*
 * Reports pending data for one wrapped SessionProto.
 */
package unnamed;

public final class SessionCheckImpl extends SessionCheck {
    public final SessionProto session;

    public SessionCheckImpl(SessionProto sessionProto) {
        this.session = sessionProto;
    }

    @Override
    public final boolean hasPendingData() {
        SessionProto sessionProto = this.session;
        // Returns true only when the session has an id and also has at least one metric, at least
        // one event, or details that report data.
        return sessionProto.hasSessionId() && (sessionProto.getMetricCount() > 0 || sessionProto.getEventCount() > 0 || (sessionProto.hasDetails() && sessionProto.getDetails().hasData()));
    }
}
