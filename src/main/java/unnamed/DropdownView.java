package unnamed;

/**
 * Type that DropdownScrollListener hold or pass on; it declares only what they use.
 */
public interface DropdownView {
}
