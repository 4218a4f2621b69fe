/*
 * Throws an IronSource exception wrapping an error that the lazy provider builds only when the
 * condition is false.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.IronSourceError;

public abstract class IronSourceChecks {
    public static void requireTrue(com.ironsource.pv receiver, boolean condition, LazyProvider lazyError) {
        Preconditions3.checkNotNull(lazyError, "lazyError");
        if (!condition) {
            IronSourceError error = (IronSourceError)lazyError.invoke();
            throw new com.ironsource.pr(error);
        }
    }
}
