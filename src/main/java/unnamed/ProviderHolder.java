/*
 * Holds one ProviderSource in a final field, typed as a ProviderBase.
 */
package unnamed;

public final class ProviderHolder extends ProviderBase
{
    public final ProviderSource provider;

    public ProviderHolder(ProviderSource provider) {
        this.provider = provider;
    }
}
