package unnamed;

/**
 * Type that ItemIdPreference hold or pass on; it declares only what they use.
 */
public interface PreferenceItemHolder {
}
