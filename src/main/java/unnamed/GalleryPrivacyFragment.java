/*
 * Dialog with two switches, for gallery visibility and for allowing screenshots, that loads the
 * current privacy settings for an owner email. onCreate creates the request helper. onCreateView
 * resolves the email from the gallery_owner_email argument, or else from the last login on the
 * device. onViewCreated wires up the buttons and switches, attaches callback as the helper's cache
 * and starts the load. onDestroyView unsubscribes and detaches the callback.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;

import com.talnotor.iss_free.R;

public class GalleryPrivacyFragment
        extends DialogFragment {
    public boolean dismissed = false;
    public SwitchCompat screenshotSwitch;
    public MixedServiceHelper privacyRequest;
    public String ownerEmail;
    public SwitchCompat visibilitySwitch;
    /**
     * The callback is attached in onViewCreated and removed in onDestroyView, so it is connected
     * only while the view exists.
     */
    public final ContentCommitListener callback = new ContentCommitListener(this, 18);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
        this.privacyRequest = new MixedServiceHelper(10);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_gallery_privacy_layout, viewGroup, false);
        // Feature 1 is Window.FEATURE_NO_TITLE, which matches the STYLE_NO_TITLE set in onCreate.
        getDialog().getWindow().requestFeature(1);
        Bundle args = getArguments();
        if (args != null) {
            this.ownerEmail = args.getString("gallery_owner_email");
        }
        // This fallback applies when there are no arguments or the key is absent. If the
        // preference is also null, onViewCreated skips the load.
        if (this.ownerEmail == null) {
            this.ownerEmail = AppPreferences.getLastLoginOnDevice(getContext());
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing and clearing cache undo what onViewCreated attached. The helper itself is
        // kept, so a recreated view can attach the callback again.
        if (this.privacyRequest != null) {
            this.privacyRequest.unsubscribe();
            this.privacyRequest.cache = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_max_width, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The close and exit buttons share one listener with action 4, and both switches share one
        // listener with action 0.
        ArtemisClickListener artemisClickListener = new ArtemisClickListener(this, 4);
        ((Button) view.findViewById(R.id.close_gallery_privacy_button)).setOnClickListener(artemisClickListener);
        ((ImageButton) view.findViewById(R.id.exit_gallery_privacy_button)).setOnClickListener(artemisClickListener);
        this.visibilitySwitch = (SwitchCompat) view.findViewById(R.id.gallery_visibility_switch);
        this.screenshotSwitch = (SwitchCompat) view.findViewById(R.id.allow_screenshot_switch);
        CheckedChangeListener onCheckedChangeListener = new CheckedChangeListener(this, 0);
        this.visibilitySwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        this.screenshotSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        if (this.privacyRequest != null) {
            this.privacyRequest.cache = callback;
        }
        String string = this.ownerEmail;
        if (string == null) {
            return;
        }
        // Dots are not allowed in the lookup key, so they are replaced with commas
        String ownerKey = string.replace(".", ",");
        this.privacyRequest.loadPhotoPrivacy(ownerKey);
    }
}
