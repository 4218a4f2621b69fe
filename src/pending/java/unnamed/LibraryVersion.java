/*
 * Immutable pair of a library name and a version, with value equality on both fields. The version
 * must be non-null, which the constructor checks, and equals, hashCode and toString all read both
 * fields.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected at construction, so the other methods can read it without a
        // check.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            String libraryName = libraryVersion.libraryName;
            return this.libraryName.equals(libraryName) && this.version.equals(libraryVersion.version);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // Both hashes are mixed with the prime 1000003, so objects that are equal by equals always
        // get equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringUtils2.appendAndToString(sb, this.version, "}");
    }
}
