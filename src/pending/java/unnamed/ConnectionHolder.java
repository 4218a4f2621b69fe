/*
 * Wrapper that stores one ServiceHandle on an AbstractHolder subtype.
 */
package unnamed;

public final class ConnectionHolder extends AbstractHolder {
    public final ServiceHandle handle;

    public ConnectionHolder(ServiceHandle serviceHandle) {
        this.handle = serviceHandle;
    }
}
