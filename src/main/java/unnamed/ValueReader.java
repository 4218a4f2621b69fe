package unnamed;

/**
 * Type implemented by NibbleReader; it declares only what its implementations use.
 */
public interface ValueReader {
    boolean isConstant();
    int readNext();
    int getCount();
}
