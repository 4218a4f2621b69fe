/*
 * Marker interface that adds no members beyond those it inherits from Collection2.
 */
package unnamed;

public interface BaseInterfaceExtension extends Collection2 {
}
