package unnamed;

/**
 * Type that MenuPopupBase hold or pass on; it declares only what they use.
 */
public interface MenuListAdapter {
}
