package unnamed;

/**
 * Type that ActionProviderVisibilityListener hold or pass on; it declares only what they use.
 */
public interface MenuItemAdapter {
}
