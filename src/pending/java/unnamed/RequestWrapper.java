/*
 * TaskBuilder subclass that also keeps the NativeBannerManager passed to its constructor.
 */
package unnamed;

public final class RequestWrapper extends TaskBuilder {
    public final NativeBannerManager sourceHolder;

    public RequestWrapper(NativeBannerManager builder, Part[] parts, boolean z, int i) {
        super(parts, z, i);
        this.sourceHolder = builder;
    }
}
