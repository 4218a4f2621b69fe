/*
 * Immutable pair of a name and an integer version; the three-argument constructor takes an extra
 * long that it discards.
 */
package unnamed;

public final class VersionedName {
    public final String name;
    public final int version;

    public VersionedName(String name, int version, long ignored) {
        this.name = name;
        this.version = version;
    }

    public VersionedName(int version, String name) {
        this.name = name;
        this.version = version;
    }
}
