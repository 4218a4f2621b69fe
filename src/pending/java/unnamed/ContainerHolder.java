/*
 * Holds one ContainerSource, set at construction, on top of ContainerHolderBase.
 */
package unnamed;

public final class ContainerHolder extends ContainerHolderBase {
    public final ContainerSource source;

    public ContainerHolder(ContainerSource containerSource) {
        this.source = containerSource;
    }
}
