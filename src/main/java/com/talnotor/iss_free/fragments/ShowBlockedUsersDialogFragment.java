/*
 * Blocked-users dialog. onCreateView builds the list over the shared blockedUsers list, wires the
 * close and unblock-all buttons, and starts a LifecycleHelper load keyed by the last login stored
 * on this device. The helper reports back through the MyBlockListener methods: onBlocksLoaded
 * rebuilds the list in place, and onLoadFailed drops the source. onDestroyView detaches the helper
 * when the view goes away.
 */
package com.talnotor.iss_free.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.MyBlockValue;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ChatAdapterObserver;
import unnamed.DialogButtonListener;
import unnamed.LifecycleHelper;
import unnamed.MyBlockListener;

/** The users that the signed-in chat user blocked; they can be unblocked all at once. */
public class ShowBlockedUsersDialogFragment extends DialogFragment implements MyBlockListener {

    public Dialog dialog;
    /** Where the list is read from (the user's myBlock entry); null until the read starts. */
    public Object usersSource;
    public final List<MyBlockValue> blockedUsers = new ArrayList<>();
    public final LifecycleHelper viewModel = new LifecycleHelper();
    public BlockedUsersAdapter blockedUsersAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_blocked_users, container, false);
        // getDialog returns null when the fragment is shown embedded rather than as a dialog.
        dialog = getDialog();
        emptyView = view.findViewById(R.id.blocked_users_empty);
        recyclerView = view.findViewById(R.id.blocked_users_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list object. Clearing and refilling blockedUsers changes the
        // rows, and the adapter only needs the notify calls afterwards.
        blockedUsersAdapter = new BlockedUsersAdapter(blockedUsers);
        blockedUsersAdapter.registerAdapterDataObserver(new ChatAdapterObserver(2, this));
        recyclerView.setAdapter(blockedUsersAdapter);
        view.findViewById(R.id.close_blocked_users_button).setOnClickListener(new DialogButtonListener(this, 0));
        view.findViewById(R.id.unblock_all_button).setOnClickListener(new DialogButtonListener(this, 2));
        // The listener is set before start, so the load's results reach this fragment's callbacks.
        viewModel.listener = this;
        viewModel.start(AppPreferences.getLastLoginOnDevice(requireContext()));
        usersSource = viewModel.reference;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detached before the views are torn down, because onBlocksLoaded writes to the adapter
        // and to emptyView.
        viewModel.detach();
        super.onDestroyView();
    }

    /** Only the users this user blocked are listed, not those who blocked this user. */
    @Override
    public void onBlocksLoaded(List<MyBlockValue> list) {
        // The old row count is reported before clearing, because after clear the size is already
        // 0. Together with the insert below, this redraws the whole list on every load.
        blockedUsersAdapter.notifyItemRangeRemoved(0, blockedUsers.size());
        blockedUsers.clear();
        for (MyBlockValue block : list) {
            // Boolean.TRUE.equals treats a null flag like false. Flags true, false and null give
            // one row.
            if (Boolean.TRUE.equals(block.isAddedyMe())) {
                blockedUsers.add(block);
            }
        }
        blockedUsersAdapter.notifyItemRangeInserted(0, blockedUsers.size());
        // The empty message shows whenever the filtered list is empty, including when every block
        // was made by other users.
        emptyView.setVisibility(blockedUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // Only the source is cleared; rows from an earlier successful load stay on screen.
        usersSource = null;
    }

    /** A row per blocked user: name and email. */
    public static class BlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<MyBlockValue> items;

        public BlockedUsersAdapter(List<MyBlockValue> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. Rows use the platform's
            // two-line item layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // text1 shows the name and text2 the email. A null value simply shows as empty text.
            MyBlockValue block = items.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(block.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(block.getEmail());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so the count matches the fragment's list after every
            // change.
            return items.size();
        }
    }
}
