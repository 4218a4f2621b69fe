/*
 * Wraps one ProfileData as a DivValueBase, so it can go wherever that base type is expected.
 */
package unnamed;

public final class ProfileHolder extends DivValueBase {

    public final ProfileData profile;

    public ProfileHolder(ProfileData profile) {
        this.profile = profile;
    }

}
