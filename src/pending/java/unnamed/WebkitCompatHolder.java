/*
 * One shared converter, created at class load from the provider's webkit-to-compat converter.
 */
package unnamed;

public abstract class WebkitCompatHolder {
    public static final MultiCallbackHolder compatConverter = new MultiCallbackHolder(WebkitProviderHolder.provider.getWebkitToCompatConverter());
}
