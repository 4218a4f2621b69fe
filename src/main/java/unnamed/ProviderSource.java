/*
 * Has no state or behaviour; it has only an empty public constructor.
 */
package unnamed;

/** One entry of LocationUtils.providers: a source of device checks (the Amazon device test). */
public final class ProviderSource {
    public ProviderSource() {
    }
}
