/*
 * Merges the chat accounts saved on this device with the emailList under the device's database
 * entry, and writes the union back when their sizes differ.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Keeps this device's emailList in step with the accounts the chat saved on the device. */
public class DeviceAccountsListener {
    public final ChatFragment fragment;

    public DeviceAccountsListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onDeviceAccounts(DataSnapshot snapshot, DatabaseReference reference) {
        Context context = fragment.getContext();
        if (context == null || reference == null) {
            return;
        }
        // A TreeSet sorts the accounts and drops duplicates, so an account that is both saved and
        // listed counts once.
        Set<String> accounts = new TreeSet<>(Prefs.getAccounts(context));
        for (DataSnapshot entry : snapshot.child("emailList").getChildren()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                accounts.add((String) value);
            }
        }
        List<String> merged = new ArrayList<>(accounts);
        // Writing only on a size change prevents a loop: the write fires the listener again, and
        // the merged set then matches the list's size. For example, 2 listed accounts plus 1 new
        // local account gives 3, which is written once.
        if (merged.size() != snapshot.child("emailList").getChildrenCount()) {
            reference.child("emailList").setValue(merged);
        }
    }
}
