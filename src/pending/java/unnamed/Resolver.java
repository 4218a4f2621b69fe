/*
 * Single-method contract turning an EnumFilterFunction into a resolved value.
 */
package unnamed;

public interface Resolver {
    Object resolve(EnumFilterFunction function);
}
