package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.widget.CompoundButton;

import com.yandex.div.internal.widget.SwitchView;

/**
 * Kind 0 writes gallery privacy settings for a GalleryPrivacyFragment. Any other kind forwards to
 * SwitchView.b with the target as a CheckedChangeHandler.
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
                // Nothing is written while updates are suppressed or when no email is set.
                if (!galleryPrivacyFragment.suppressPrivacyUpdates && galleryPrivacyFragment.email != null && !galleryPrivacyFragment.suppressPrivacyUpdates) {
                    // Both switches are read and saved, not only the one that changed.
                    final boolean visibleToContactsOnly = galleryPrivacyFragment.visibleToContactsSwitch.isChecked();
                    final boolean restrictScreenshots = galleryPrivacyFragment.restrictScreenshotsSwitch.isChecked();
                    String emailKey = galleryPrivacyFragment.email.replace(".", ",");
                    galleryPrivacyFragment.privacyRequest.getClass();
                    IssLiveUtils.logDebug("UserGallery", "updatePrivacySettings: emailKey=" + emailKey + ", visibleToContactsOnly=" + visibleToContactsOnly + ", restrictScreenshots=" + restrictScreenshots);
                    DatabaseReference userPhotoPrivacyNode = FirebaseDatabase.getInstance().getReference("user_photos_privacy").child(emailKey);
                    userPhotoPrivacyNode.child("visibleToContactsOnly").setValue(visibleToContactsOnly);
                    userPhotoPrivacyNode.child("restrictScreenshots").setValue(restrictScreenshots);
                }
                return;
            }
            default: {
                SwitchView.b((CheckedChangeHandler) this.target, compoundButton, z);
                return;
            }
        }
    }
}
