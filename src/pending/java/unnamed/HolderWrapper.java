package unnamed;

/** Wraps a single stroke data value. */
public final class HolderWrapper extends StrokeStyle {
    /** The wrapped holder object. */
    public final SolidStrokeData wrapped;

    /**
     * Keeps the reference as given; null is not rejected here.
     */
    public HolderWrapper(final SolidStrokeData wrapped) {
        this.wrapped = wrapped;
    }
}
