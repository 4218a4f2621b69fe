package unnamed;

/**
 * Type that GridHeaderDecoration hold or pass on; it declares only what they use.
 */
public interface RecyclerState {
}
