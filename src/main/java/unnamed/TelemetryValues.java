/*
 * A plain holder that StreamSessionClient fills as updates arrive, so readers must handle nulls.
 * kind and flag are set once and never read here.
 */
package unnamed;

/**
 * The five ISS telemetry readings streamed by StreamSessionClient, one per subscribed item, in
 * subscription order. Each stays null until its first update arrives.
 */
public final class TelemetryValues {
    public final int kind;
    public final boolean flag;
    public Object firstItem;
    public Object secondItem;
    public Object thirdItem;
    public Object fourthItem;
    public Object fifthItem;

    public TelemetryValues(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
