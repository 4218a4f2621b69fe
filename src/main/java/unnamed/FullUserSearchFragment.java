/*
 * A dialog where a signed-in user searches other chat users by a typed query and pages through the
 * matches in a list. onCreate builds the search cache and user directory against the Firebase
 * "chat_users" node. onViewCreated wires the list, buttons and keyboard action to search(), which
 * either replays a cached first page or asks the cache to fetch page zero. Results come back
 * through a UserSearchHolder set as the cache callback. onDestroyView detaches that callback and
 * the list adapter so later results do not reach released views.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import com.google.firebase.database.FirebaseDatabase;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FullUserSearchFragment extends DialogFragment {
    public EditText searchEditText;
    public RecyclerView resultsRecycler;
    public ProgressBar progressBar;
    public ImageButton exitButton;
    public Button closeButton, searchButton;
    public TextView noResultsText, instructionText;
    public FragmentHolder resultsAdapter;
    public LinearLayoutManager layoutManager;
    public String currentUserId;
    public ChatFragment listener;
    public boolean searchComplete = false;
    // when the list last asked for the next page, so scrolling asks at most every 100 ms
    public long lastSearchTime;
    public boolean resultsLoaded = false;
    /**
     * Trimmed text of the latest query of two or more characters. A too-short query resets it to
     * empty, so the next real query counts as new.
     */
    public String lastQuery = "";
    /**
     * Set to true when a search starts; while it is set, search() ignores a repeat of lastQuery.
     */
    public boolean searching = false;

    public Set excludedUserIds;

    /**
     * Must hold a non-empty value before the view is created, or onViewCreated shows a login toast
     * and dismisses the dialog.
     */
    public String userId;
    public String userPhotoUrl;
    public String userName;
    public String userEmail;
    public ImageButton scrollDownButton;
    public long firstLaunch = 0L;
    public UserSearchCache searchCache;
    public UserDirectory userDirectory;


    public FullUserSearchFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        // The cache starts with no results, an empty current query and offset zero, so the first
        // real query differs from currentQuery and is paged from the start.
        UserSearchCache userSearchCache = new UserSearchCache();
        userSearchCache.results = new ArrayList<>();
        userSearchCache.currentQuery = "";
        userSearchCache.offset = 0;
        userSearchCache.cachedResults = new HashMap();
        userSearchCache.lookupCache = new HashMap();
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        userSearchCache.usersRef = firebaseDatabase.getReference("chat_users");
        searchCache = userSearchCache;

        UserDirectory directory = new UserDirectory();
        directory.userCache = new HashMap();
        directory.requestCache = new HashMap();
        FirebaseDatabase firebaseDatabase2 = FirebaseDatabase.getInstance();
        directory.usersRef = firebaseDatabase2.getReference("chat_users");
        directory.userIdRef = firebaseDatabase2.getReference("userId");
        userDirectory = directory;

        currentUserId = BannerAdFragment.getDeviceKey(getContext());


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_user_search, container, false);
        // Hide the dialog title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        if (this.searchCache != null) {
            // Clearing the callback drops the UserSearchHolder that points back at this fragment,
            // so the cache, which outlives the view, no longer reaches released views; search()
            // checks the callback for null before delivering.
            searchCache.callback = null;
        }

        if (resultsRecycler != null) {
            resultsRecycler.clearOnScrollListeners();
            resultsRecycler.setAdapter(null);
        }

        Activity activity = getActivity();
        // Glide is asked to clear images only while the activity is alive, since Glide.with
        // rejects a destroyed activity. Any failure while clearing is reported and the teardown
        // continues.
        if (resultsRecycler != null && activity != null && !activity.isDestroyed()) {

            try {

                int childCount = resultsRecycler.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = resultsRecycler.getChildAt(i);
                    if (child != null) {
                        CircleImageView imageView = child.findViewById(R.id.user_photo);
                        if (imageView != null) {
                            Glide.with(activity).clear(imageView);
                        }
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }

        // Dropped before super, so a view built later gets a fresh adapter and layout manager from
        // onViewCreated.
        resultsAdapter = null;
        layoutManager = null;
        super.onDestroyView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The width cap is reapplied each time the dialog resumes, since the window may have been
        // resized meanwhile; onConfigurationChanged does the same after a rotation.
        ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_max_width, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Searching requires a signed-in user
        if (userId == null || userId.isEmpty()) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.please_login_to_search_users), Toast.LENGTH_LONG).show();
            }
            // Dismisses and returns before any view lookup, so none of the listeners below are set
            // up.
            dismiss();
            return;
        }

        // UI Components
        searchEditText = view.findViewById(R.id.full_search_edit_text);
        resultsRecycler = view.findViewById(R.id.fullSearchRecyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        exitButton = view.findViewById(R.id.exit_full_user_search_button);
        closeButton = view.findViewById(R.id.close_full_user_search_button);
        searchButton = view.findViewById(R.id.search_button);
        noResultsText = view.findViewById(R.id.no_results_text);
        instructionText = view.findViewById(R.id.search_instruction_text);
        scrollDownButton = view.findViewById(R.id.scrollDownButton);


        // Prepare recycler view
        ArrayList<Object> fullSearchData = new ArrayList<>();

        // Initialize adapter first!
        this.resultsAdapter = new FragmentHolder(2);

        resultsAdapter.items = fullSearchData;

        // Then initialize LayoutManager
        layoutManager = new LinearLayoutManager(getContext());
        resultsRecycler.setLayoutManager(layoutManager);
        resultsRecycler.setAdapter(resultsAdapter);


        // Three separate UserSearchHolder instances, each wrapping this fragment, act as item
        // click listener, item action listener and cache callback.
        resultsAdapter.listener = new UserSearchHolder(this);
        resultsAdapter.actionListener = new UserSearchHolder(this);

        // Then add scroll listener
        this.resultsRecycler.addOnScrollListener(new ScrollDelegate(this, 3));



    this.searchCache.callback = new UserSearchHolder(this);

        searchEditText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(android.widget.TextView textView, int i, KeyEvent keyEvent) {

                // 3 is EditorInfo.IME_ACTION_SEARCH. Any other action returns false, so the system
                // handles it as usual.
                if (i != 3) {
                    return false;
                }
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchEditText.clearFocus();
                search(searchEditText.getText().toString());
                return true;
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                dismissAllowingStateLoss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                dismissAllowingStateLoss();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                // Unlike the keyboard search action, this path hides the keyboard but leaves focus
                // on the text field.
                search(searchEditText.getText().toString());
            }
        });

        scrollDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the total number of items
                int total = resultsAdapter.getItemCount() - 1;
                // The last index is the count minus one, so 30 rows scroll to index 29. An empty
                // list gives -1 and returns without scrolling.
                if (total < 0) {
                    return;
                }
                // Scroll to the bottom
                resultsRecycler.smoothScrollToPosition(total);
            }
        });

    }

    /**
     * Text is trimmed first. Fewer than two characters clears the list, shows the instruction and
     * a toast, and resets the flags. A query equal to lastQuery while searching is ignored, so
     * pressing search twice does not start a second fetch.
     */
    public final void search(String query) {

        query = query.trim();

        if (query.length() < 2) {
            this.resultsAdapter.items = new ArrayList<>();
            this.resultsAdapter.notifyDataSetChanged();
            this.setProgressVisible(false);
            this.setInstructionVisible(true);
            this.setNoResultsVisible(false);
            this.resultsLoaded = false;
            this.lastQuery = "";
            this.searching = false;

            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.search_users_instruction), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        else if (this.searching && query.equals(this.lastQuery)) {
            return;
        }

        String cleanedQuery = query.trim();

        // A changed query clears the loaded and complete flags; running the same query again after
        // a finished search keeps them.
        if (!query.equals(this.lastQuery)) {
            this.lastQuery = query;
            this.resultsLoaded = false;
            this.searchComplete = false;
        }

        searching = true;
        this.setProgressVisible(true);
        this.setInstructionVisible(false);
        this.setNoResultsVisible(false);


        UserSearchCache cache = this.searchCache;
        if (!cleanedQuery.trim().isEmpty()) {
            // Cache matching ignores case: "  Ann " and "ann" both become "ann" and share cached
            // pages.
            String normalizedQuery = cleanedQuery.trim().toLowerCase();
            // A new query starts paging from the beginning
            if (!normalizedQuery.equals((String) cache.currentQuery)) {
                ((ArrayList) cache.results).clear();
                cache.currentQuery = normalizedQuery;
                cache.offset = 0;
            }
            HashMap cachedResults = (HashMap) cache.cachedResults;
            // A cached query is answered at once: page 0 of the stored list goes straight to the
            // callback and nothing is fetched. hasMore compares the size against 20, so 25 cached
            // users report more pages, while 20 do not.
            if (cache.isCached(normalizedQuery)) {
                List cachedList = (List) cachedResults.get(normalizedQuery);
                if (cachedList != null) {
                    ArrayList firstPage = UserSearchCache.getPage(0, cachedList);
                    boolean hasMore = cachedList.size() > 20;
                    UserSearchHolder callback = (UserSearchHolder) cache.callback;
                    if (callback != null) {
                        callback.onResults(firstPage, hasMore);
                    }
                    return;
                }
            }
            // An uncached query asks the cache to fetch page 0 from the database, and the rows
            // arrive later through cache.callback.
            cache.fetchPage(0, normalizedQuery, new ArrayList<>());
            return;
        }
        ((ArrayList) cache.results).clear();
        cache.currentQuery = "";
        cache.offset = 0;
        UserSearchHolder callback = (UserSearchHolder) cache.callback;
        if (callback != null) {
            callback.onResults(new ArrayList<>(), false);
        }

    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden message, spinner or instruction takes no space
     * in the layout.
     */
    public final void setNoResultsVisible(boolean visible) {
        noResultsText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setInstructionVisible(boolean visible) {
        instructionText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_max_width, true);
    }
}
