/*
 * Two-argument function contract, typed as a Kotlin function returning Object.
 */
package unnamed;

public interface BinaryInvoker extends kotlin.Function<Object> {
    Object invoke(Object callerInstance, Object innerFunction);
}
