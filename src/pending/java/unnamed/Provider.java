/*
 * Turns a MixedServiceHelper into a Result through a single method, so implementations can be
 * swapped.
 */
package unnamed;

public interface Provider {
    Result provide(MixedServiceHelper mixedServiceHelper);
}
