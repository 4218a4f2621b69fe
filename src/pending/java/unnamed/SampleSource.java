package unnamed;

/**
 * Type implemented by SampleStream; it declares only what its implementations use.
 */
public interface SampleSource {
    void maybeThrowError();
    int readData(FormatSlot formatSlot, InputBuffer buffer, boolean formatRequired);
    int skipData(long positionUs);
    boolean isReady();
}
