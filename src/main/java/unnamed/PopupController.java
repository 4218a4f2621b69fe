package unnamed;

/**
 * Type that PopupDismissListener hold or pass on; it declares only what they use.
 */
public interface PopupController {
}
