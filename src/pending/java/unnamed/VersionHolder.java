/*
 * Shared singleton whose getVersion forwards to AppVersionSource.getVersion().
 */
package unnamed;

public final class VersionHolder {
    public static final VersionHolder instance = new VersionHolder();

    public int getVersion() {
        return AppVersionSource.getVersion();
    }
}
