/*
 * One class serves several Firebase and preference callbacks. No method checks kind: each one
 * casts target to the owner it expects, so an instance must be registered only for the callback
 * its owner uses.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.UserIdValue;

/**
 * Callback for several owners; kind says which, target (also host) holds the owner:
 * <ul>
 *   <li>9: admin "clean database" read of a ProfileFragment: removes each message read</li>
 *   <li>12: user-id callback of a ProfileFragment session</li>
 *   <li>14: app font change of the SettingsPreferenceFragment: the screen is rebuilt in the new font</li>
 *   <li>16: stream state owner (the dashboard fragment) of a TvStreamController</li>
 * </ul>
 * The shared instance ({@link #getInstance()}) keeps the current telemetry settings.
 */
public final class CameraCallback implements Preference.OnPreferenceChangeListener, ValueEventListener, UserLoadListener {
    private static final CameraCallback INSTANCE = new CameraCallback(null, 0);

    public final int kind;
    public final Object target;
    public final Object host;
    public Object current;

    public CameraCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = target;
    }

    public static CameraCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) this.target;
        Activity activity = fragment.getActivity();
        // The new font is stored once this returns true; the activity is recreated after that.
        if (activity != null && !String.valueOf(newValue).equals(AppPreferences.getStringPreference(activity, preference.getKey(), "classic"))) {
            // Only a font that differs from the stored one (default "classic") triggers the
            // rebuild. For example, choosing "classic" again while nothing is stored recreates
            // nothing.
            new Handler(Looper.getMainLooper()).post(activity::recreate);
        }
        // Always returns true, so the preference keeps the new value in every case.
        return true;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        int removed = 0;
        // Every child of the snapshot gets one removeValue call, and none of the writes is waited
        // for. The count is of removals started, not confirmed.
        for (DataSnapshot child : snapshot.getChildren()) {
            child.getRef().removeValue();
            removed++;
        }
        if (profileFragment.getContext() != null) {
            // For example, a snapshot with 3 children shows "Removed 3 messages", and an empty one
            // shows "Removed 0 messages".
            Toast.makeText(profileFragment.getContext(), "Removed " + removed + " messages", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    /** Kind 12: the profile user's id record; its id fills the profile's id row (an admin's stays hidden). */
    @Override
    public void onUserLoaded(UserIdValue user) {
        ProfileFragment profile = (ProfileFragment) this.target;
        // Nothing changes for a missing user or an empty id, for an admin profile, or while the id
        // view is null.
        if (user == null || TextUtils.isEmpty(user.getId()) || profile.isAdmin || profile.userIdView == null) {
            return;
        }
        profile.currentUserId = user.getId();
        // The label text is built from three parts, the label, a colon and a space, each passed
        // through bidiWrap separately.
        profile.userIdLabelView.setText(profile.bidiWrap(profile.getString(R.string.userIdLabel)) + profile.bidiWrap(":") + profile.bidiWrap(" "));
        profile.userIdView.setText(ProfileFragment.formatUserId(user.getId()));
        profile.userIdContainer.setVisibility(View.VISIBLE);
    }
}
