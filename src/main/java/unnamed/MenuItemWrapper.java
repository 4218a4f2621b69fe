package unnamed;

/**
 * Type that ActionExpandListenerWrapper hold or pass on; it declares only what they use.
 */
public interface MenuItemWrapper {
}
