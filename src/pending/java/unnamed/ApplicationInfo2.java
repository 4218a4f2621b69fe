/*
 * Value type describing an application by identifier, version, display version, installation UUID,
 * and development platform name and version. equals and hashCode cover the same six fields in the
 * same order. Identifier and version are dereferenced directly, so they must be non-null. The
 * other four may be null and then match only another null. toString prints organization as a
 * literal null.
 */
package unnamed;

public final class ApplicationInfo2 extends ApplicationData {
    public final String identifier;

    public final String version;

    public final String displayVersion;

    public final String installationUuid;

    public final String developmentPlatform;

    public final String developmentPlatformVersion;

    public ApplicationInfo2(String identifier,
            String version,
            String displayVersion,
            String installationUuid,
            String developmentPlatform,
            String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof ApplicationData) {
            ApplicationInfo2 application = (ApplicationInfo2) o;
            // Fields are compared in declaration order, and the first mismatch falls through to
            // return false.
            if (identifier.equals(application.identifier) &&
                    version.equals(application.version)) {
                String s1 = application.displayVersion;
                String s2 = displayVersion;
                if (((s2 == null) ? (s1 == null) : s2.equals(s1))) {
                    s1 = application.installationUuid;
                    s2 = installationUuid;
                    if (((s2 == null) ? (s1 == null) : s2.equals(s1))) {
                        s1 = application.developmentPlatform;
                        s2 = developmentPlatform;
                        if (((s2 == null) ? (s1 == null) : s2.equals(s1))) {
                            s2 = application.developmentPlatformVersion;
                            s1 = developmentPlatformVersion;
                            return ((s1 == null) ? (s2 == null) : s1.equals(s2));
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the identifier hash xored with 0xF4243, which equals 1000003; each following
        // field is xored in and the result multiplied by 1000003.
        int i = ((identifier.hashCode() ^ 0xF4243) * 1000003 ^ version.hashCode()) * 1000003;
        // -721379959 is 1000003 squared, folding in the always-null organization.
        int i1 = (i ^ (displayVersion == null ? 0 : displayVersion.hashCode())) * -721379959;
        // A null field contributes 0 to the hash, in line with equals, where two nulls count as
        // equal.
        int i2 = (i1 ^ (installationUuid == null ? 0 : installationUuid.hashCode())) * 1000003;
        int i3 = (i2 ^ (developmentPlatform == null ? 0 : developmentPlatform.hashCode())) * 1000003;
        return i3 ^ (developmentPlatformVersion != null ? developmentPlatformVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The last field and the closing brace are handed to StringBuilderUtils.appendAndBuild
        // instead of being appended here.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Application{identifier=").append(identifier)
                .append(", version=").append(version)
                .append(", displayVersion=").append(displayVersion)
                .append(", organization=null, installationUuid=").append(installationUuid)
                .append(", developmentPlatform=").append(developmentPlatform)
                .append(", developmentPlatformVersion="), developmentPlatformVersion, "}");
    }
}
