/*
 * StrokeStyle that only carries the DashedStrokeData it was built with.
 */
package unnamed;

public final class ForwardingHolder2 extends StrokeStyle {
    public final DashedStrokeData delegate;

    public ForwardingHolder2(DashedStrokeData dashedStrokeData) {
        this.delegate = dashedStrokeData;
    }
}
