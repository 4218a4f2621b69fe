/*
 * Reacts to a switch toggle by branching on kind, where only kind 0 does anything and any other
 * kind returns without effect. Kind 0 treats target as a GalleryPrivacyFragment and saves the
 * state of both its privacy switches to Firebase Realtime Database under user_photos_privacy,
 * keyed by the owner's email.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.widget.CompoundButton;

/**
 * Kind 0 writes gallery privacy settings for a GalleryPrivacyFragment. The DivKit switch kind is in
 * CheckedChangeListenerLib.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0: {
                final GalleryPrivacyFragment galleryPrivacyFragment = (GalleryPrivacyFragment) this.target;
                // Nothing is written once the fragment is dismissed or while no owner email is
                // known, so a toggle in those states is simply ignored.
                if (!galleryPrivacyFragment.dismissed && galleryPrivacyFragment.ownerEmail != null && !galleryPrivacyFragment.dismissed) {
                    // Both switches are read whichever one fired, so every toggle rewrites both
                    // stored flags together.
                    final boolean visibleToContactsOnly = galleryPrivacyFragment.visibilitySwitch.isChecked();
                    final boolean restrictScreenshots = galleryPrivacyFragment.screenshotSwitch.isChecked();
                    String emailKey = galleryPrivacyFragment.ownerEmail.replace(".", ",");
                    // Throws NullPointerException when privacyRequest is null, before anything is
                    // logged or written.
                    galleryPrivacyFragment.privacyRequest.getClass();
                    IssLiveUtils.logDebug("UserGallery", "updatePrivacySettings: emailKey=" + emailKey + ", visibleToContactsOnly=" + visibleToContactsOnly + ", restrictScreenshots=" + restrictScreenshots);
                    DatabaseReference userPhotoPrivacyNode = FirebaseDatabase.getInstance().getReference("user_photos_privacy").child(emailKey);
                    userPhotoPrivacyNode.child("visibleToContactsOnly").setValue(visibleToContactsOnly);
                    userPhotoPrivacyNode.child("restrictScreenshots").setValue(restrictScreenshots);
                }
                return;
            }
        }
    }
}
