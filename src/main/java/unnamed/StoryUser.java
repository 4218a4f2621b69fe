/*
 * Keeps a live listener on the user_stories node while the fragment is started: onCreateView
 * builds the list and its adapter, onStart attaches the listener and onStop detaches it. Each data
 * change rebuilds the whole list from the snapshot, flags entries with stories this user has not
 * seen, and passes the result to onStoriesLoaded, which reorders it and refreshes the adapter.
 * userId and userName must be set before the view is created, because the adapter copies userId at
 * that point and the unseen check reads the field.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.entity.Story;
import com.talnotor.iss_free.entity.UserStories;

import java.util.ArrayList;

/**
 * The stories strip: the users with active stories (user_stories), the current user's own entry
 * first, in a horizontal list (MultiTypeAdapter2 variant 1); tapping an entry opens
 * StoriesViewerActivity at the first story the current user has not seen (ClickHandler5 kind 10).
 */
public class StoryUser extends Fragment {
    /** The current user's id (their email) and display name. */
    public String userId;
    public String userName;
    public MultiTypeAdapter2 adapter;
    public DatabaseReference storiesRef;
    public ValueEventListener storiesListener;

    public Context context() {
        return getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code, so the strip needs no layout file, only a horizontal
        // LinearLayoutManager.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new MultiTypeAdapter2();
        adapter.items = new ArrayList();
        adapter.context = inflater.getContext();
        // The adapter gets a copy of the userId reference taken now; assigning the field later
        // does not update the adapter.
        adapter.state = userId;
        adapter.translatedIds = this;
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reference and the listener are created anew on every start, so each start-stop pair
        // attaches and detaches its own listener.
        storiesRef = FirebaseDatabase.getInstance().getReference("user_stories");
        storiesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<UserStories> users = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    UserStories entry = child.getValue(UserStories.class);
                    if (entry != null && entry.hasActiveStories()) {
                        // New for this viewer while any story is unseen by them.
                        boolean unseen = false;
                        for (Story story : entry.getStoryList()) {
                            unseen |= !story.isViewedBy(userId);
                        }
                        entry.setHasNewStories(unseen);
                        users.add(entry);
                    }
                }
                // Entries that fail to parse, or that have no active stories, are already left out
                // at this point.
                onStoriesLoaded(users);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                AppHelpers.logWarning("stories load cancelled: " + error.getMessage());
            }
        };
        storiesRef.addValueEventListener(storiesListener);
    }

    @Override
    public void onStop() {
        // Both fields are checked, so onStop does nothing if onStart never set them.
        if (storiesRef != null && storiesListener != null) {
            storiesRef.removeEventListener(storiesListener);
        }
        super.onStop();
    }

    /** Shows the loaded users, the current user's entry first. */
    public void onStoriesLoaded(ArrayList stories) {
        // Data that arrives while no adapter exists is dropped.
        if (adapter == null) {
            return;
        }
        ArrayList ordered = new ArrayList();
        for (Object entry : stories) {
            // equals is case-sensitive, so userId must match getUserId exactly; a null userId puts
            // nothing first.
            if (userId != null && userId.equals(((UserStories) entry).getUserId())) {
                // Inserting at index 0 moves the user's entry to the front while the rest keep
                // their snapshot order: [A, Me, B] becomes [Me, A, B].
                ordered.add(0, entry);
            } else {
                ordered.add(entry);
            }
        }
        adapter.items = ordered;
        // This runs after items is replaced, so it acts on the reordered list;
        // notifyDataSetChanged then redraws every row.
        adapter.addCurrentUserEntry(userName);
        adapter.notifyDataSetChanged();
    }
}
