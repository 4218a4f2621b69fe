package unnamed;

/**
 * Type that RegistrationStatusListener hold or pass on; it declares only what they use.
 */
public interface InstallationStateListener {
}
