package unnamed;

/**
 * Where the user's country comes from: the SIM and then the IP address, or the IP address only.
 */
public enum LocationMode {
    USE_SIM_AND_IP,
    USE_ONLY_IP
}
