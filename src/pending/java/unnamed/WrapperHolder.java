/*
 * An AbstractHolder subclass that only keeps a reference to one WrappedItem.
 */
package unnamed;

public final class WrapperHolder extends AbstractHolder {
    public final WrappedItem wrapped;

    public WrapperHolder(WrappedItem wrappedItem) {
        this.wrapped = wrappedItem;
    }
}
