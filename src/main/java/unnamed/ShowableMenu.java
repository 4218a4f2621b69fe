package unnamed;

/**
 * Type implemented by MenuPopupBase; it declares only what its implementations use.
 */
public interface ShowableMenu {
}
