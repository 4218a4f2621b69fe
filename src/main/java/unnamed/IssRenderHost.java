/*
 * Serves two unrelated callback roles, chosen by the constructor. The one-argument form is a
 * one-shot Firebase listener: start reads the people node once, converts each child to
 * PeopleInSpaceData and gives the list to listener. That listener must be set before the read
 * returns. The four-argument form forwards preference changes after recording them with Analytics,
 * using the fragment's host context.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.PeopleInSpaceData;

import java.util.ArrayList;

/**
 * Two roles behind one name. Kind 0 loads the people currently in space ("peopleInSpace", one
 * child per person, in the database's order) once and hands the list to listener: the people
 * screen or a dashboard's crew column. The four-argument form wraps a settings preference's change
 * listener: the change is logged with the screen title and key, then passed on.
 */
public final class IssRenderHost implements ValueEventListener, Preference.OnPreferenceChangeListener {
    public static final String TAG = "PeopleInSpaceDatabase";
    public final int kind;
    public PeopleView listener;
    public SettingsPreferenceFragment fragment;
    public Preference.OnPreferenceChangeListener delegate;
    public String title;
    public String key;

    public IssRenderHost(int kind) {
        this.kind = kind;
    }

    public IssRenderHost(SettingsPreferenceFragment fragment, Preference.OnPreferenceChangeListener delegate, String title, String key) {
        this.kind = 1;
        this.fragment = fragment;
        this.delegate = delegate;
        this.title = title;
        this.key = key;
    }

    public void start() {
        // A single-value read, so later changes in the database are not delivered.
        FirebaseDatabase.getInstance().getReference("peopleInSpace").addListenerForSingleValueEvent(this);
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        IssLiveUtils.logDebug("DatabaseListener", IssRenderHost.class.getName());
        // A conversion failure drops the whole update, so the listener never gets a partial list.
        try {
            ArrayList people = new ArrayList();
            for (DataSnapshot child : snapshot.getChildren()) {
                // A child that cannot be converted throws, and the catch drops the whole list.
                people.add(child.getValue(PeopleInSpaceData.class));
            }
            if (this.listener != null) {
                // With no listener set, the list is built and discarded.
                this.listener.onPeopleLoaded(people);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug(TAG, "Error retrieving value");
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        Log.w(TAG, "Failed to read value.", error.toException());
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        // With no host context, no analytics record is made, but the delegate still runs.
        if (this.fragment.getHostContext() != null) {
            // The change listener runs before the new value is stored, so this read gives the
            // previous value, or null if none was ever set.
            Object oldValue = preference.getSharedPreferences() != null ? preference.getSharedPreferences().getAll().get(this.key) : null;
            Analytics.getInstance().logSettingChanged(this.fragment.getHostContext(), this.title, this.key,
                    oldValue != null ? String.valueOf(oldValue) : null, newValue != null ? String.valueOf(newValue) : null);
        }
        // With no delegate the change is accepted; otherwise the delegate's answer decides whether
        // the value is saved.
        return this.delegate == null || this.delegate.onPreferenceChange(preference, newValue);
    }
}
