/*
 * One callback object whose target type depends on kind; each method casts target without checking
 * kind.
 */
package unnamed;

import com.talnotor.iss_free.entity.ChatContactValue;

/**
 * One class for several of the app's small callbacks; kind selects the role. Kind 11: the
 * profile's "is this user in my contacts" answer (target is the ProfileFragment).
 */
public final class ProxyDelegate implements ChatContactsListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    public final Object target;
    public final int kind;

    public ProxyDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChatContactsReady(ChatContactValue contactData) {
        // kind is not checked here, so target must be a ProfileFragment or the cast throws.
        ProfileFragment fragment = (ProfileFragment) target;
        if (fragment.isAdded()) {
            // A null answer means the user is not a contact, and the buttons are updated only
            // while the fragment is attached.
            fragment.updateContactButtons(contactData != null);
        }
    }

    /** Kind 10 (map screen): once the map has loaded, the next ISS position update moves the camera straight to it. */
    @Override
    public void onMapLoaded() {
        ((OrbitManager) target).cameraPending = true;
    }
}
