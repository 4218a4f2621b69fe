/*
 * Marker type that only extends LiteExtensionBase, declaring no members of its own.
 */
package unnamed;

public interface ConverterSource extends LiteExtensionBase {
}
