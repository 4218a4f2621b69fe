package com.talnotor.iss_free.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.util.HashSet;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.ActivityCallback;
import unnamed.AppPreferences;
import unnamed.ChatStatsRepository;
import unnamed.MessageStore;
import unnamed.ReadStatusManager;
import unnamed.SnapshotArray;
import unnamed.UserDeviceTokenManager;

/**
 * The signed-in chat user's unread replies and mentions (unread-messages2/&lt;email key&gt;), opened
 * from the chat's unread-mentions menu item. A message can be answered or its sender mentioned in
 * the chat (chatCallback), which marks it read; a sender's profile opens from the avatar. Senders the
 * user blocked are left out.
 */
public class UnreadMessagesFragment extends DialogFragment {
    public FirebaseUser currentUser;
    public ReadStatusManager readStatusManager;
    public boolean isMentionListEmpty;
    public MenuItem unreadMentionsMenuItem;
    public UserDeviceTokenManager userDeviceTokenManager;
    public String ipAddress;
    public ActivityCallback chatCallback;

    public String userEmail;
    public StringBuilder blockedUsersText = new StringBuilder();
    public final MessageStore messageRepository = new MessageStore();
    public final HashSet<String> readMessages = new HashSet<>();
    public SnapshotArray<FriendlyMessage> dataSource;
    public FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> messageAdapter;
    public RecyclerView messageRecyclerView;
    public LinearLayoutManager layoutManager;
    public FloatingActionButton scrollDownButton;
    public TextView emptyView;
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    public boolean isRefreshing;
    public long lastUpdateTime;
    public final Runnable layoutRunnable = () -> {
        isRefreshing = false;
        updateScrollDownButton(this);
    };

    public Context getHostContext() {
        return getContext();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unread_messages, container, false);
        messageRecyclerView = view.findViewById(R.id.unread_messages_recycler);
        emptyView = view.findViewById(R.id.unread_messages_empty);
        scrollDownButton = view.findViewById(R.id.fabUnreadMessages);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        ((ImageButton) view.findViewById(R.id.exit_unread_messages_button)).setOnClickListener(v -> dismiss());
        ((Button) view.findViewById(R.id.close_unread_messages_button)).setOnClickListener(v -> dismiss());
        scrollDownButton.setOnClickListener(v -> {
            if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        });
        userEmail = currentUser != null ? currentUser.getEmail() : null;
        if (getContext() != null && userEmail != null) {
            blockedUsersText = new StringBuilder(AppPreferences.getStringPreference(getContext(),
                    "blocked_users_unread_messages-" + userEmail, ""));
        }
        refreshList();
        return view;
    }

    /** Rebuilds the list of the user's unread messages, leaving out blocked senders. */
    public void refreshList() {
        if (messageRecyclerView == null) {
            return;
        }
        if (messageAdapter != null) {
            messageAdapter.stopListening();
        }
        boolean signedIn = userEmail != null && !userEmail.trim().isEmpty();
        emptyView.setVisibility(signedIn && !isMentionListEmpty ? View.GONE : View.VISIBLE);
        if (!signedIn) {
            return;
        }
        dataSource = new SnapshotArray<>(FirebaseDatabase.getInstance().getReference("unread-messages2")
                .child(userEmail.trim().replace(".", ",")).orderByChild("time/time"), snapshot -> {
            FriendlyMessage message = snapshot.getValue(FriendlyMessage.class);
            if (message.getId() == null) {
                message.setId(snapshot.getKey());
            }
            return message;
        });
        dataSource.blockedUsers = blockedUsersText.toString();
        FirebaseRecyclerOptions<FriendlyMessage> options = new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                .setSnapshotArray(dataSource).build();
        messageAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {
            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
            }

            @Override
            protected void onBindViewHolder(MessageViewHolder holder, int position, FriendlyMessage message) {
                bindMessage(UnreadMessagesFragment.this, holder, message);
            }

            @Override
            public void onDataChanged() {
                emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
                updateScrollDownButton(UnreadMessagesFragment.this);
            }
        };
        messageRecyclerView.setAdapter(messageAdapter);
        messageAdapter.startListening();
    }

    public static void bindMessage(UnreadMessagesFragment fragment, MessageViewHolder holder, FriendlyMessage message) {
        Context context = fragment.getContext();
        if (holder.nameTextView != null) {
            holder.nameTextView.setText(message.getName());
        }
        if (holder.messageTextView != null) {
            holder.messageTextView.setText(message.getFormattedMessageBody(context, message.getText()));
        }
        if (holder.timeTextView != null) {
            holder.timeTextView.setText(message.getFormattedTime(context));
        }
        if (holder.messengerImageView != null) {
            Glide.with(context).load(message.getPhotoUrl()).placeholder(R.drawable.profile_avatar).into(holder.messengerImageView);
            holder.messengerImageView.setOnClickListener(v -> openProfile(fragment, message, holder.messengerImageView));
        }
        holder.itemView.setOnClickListener(v -> showMessageMenu(fragment, (ViewGroup) holder.itemView, message));
        if (holder.replyMessageTextView != null) {
            holder.replyMessageTextView.setOnClickListener(v -> {
                markReadAndSave(fragment, message);
                if (fragment.chatCallback != null) {
                    fragment.chatCallback.saveMessage(message, false);
                }
                showCloseWindowSnackbar(fragment);
            });
        }
    }

    /** The message's menu: open the sender's profile, or mention the sender in the chat. */
    public static void showMessageMenu(UnreadMessagesFragment fragment, ViewGroup anchor, FriendlyMessage message) {
        MessageViewHolder holder = (MessageViewHolder) fragment.messageRecyclerView.findContainingViewHolder(anchor);
        showProfileMenu(fragment, anchor, message, holder != null ? holder.messengerImageView : null, message);
    }

    public static void showProfileMenu(UnreadMessagesFragment fragment, View anchor, FriendlyMessage message, CircleImageView avatar, FriendlyMessage tagged) {
        if (fragment.getContext() == null || anchor == null || !anchor.isAttachedToWindow()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(fragment.getContext(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.unread_message_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ChatStatsRepository(fragment, avatar, message, tagged));
        popupMenu.show();
    }

    public static void openProfile(UnreadMessagesFragment fragment, FriendlyMessage message, CircleImageView avatar) {
        showProfileDialog(fragment, message, avatar);
    }

    /** The chat (this dialog's host) opens the profile with its viewer's name, photo and chat id. */
    public static void showProfileDialog(UnreadMessagesFragment fragment, FriendlyMessage message, CircleImageView avatar) {
        ChatFragment.showProfileDialog((ChatFragment) fragment.getParentFragment(), message, avatar);
    }

    /** Marks the message read here and in the user's unread list. */
    public static void markReadAndSave(UnreadMessagesFragment fragment, FriendlyMessage message) {
        message.setUnread(false);
        if (message.getId() != null) {
            fragment.readMessages.add(message.getId());
        }
        fragment.messageRepository.updateReadStatus(message, fragment.userEmail);
    }

    /** Tells the user the message went to the chat, with an action that closes this window. */
    public static void showCloseWindowSnackbar(UnreadMessagesFragment fragment) {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        Snackbar.make(view, R.string.unread_sent_to_chat, Snackbar.LENGTH_LONG)
                .setAction(R.string.close, v -> fragment.dismiss())
                .show();
    }

    /** The scroll-down button shows while the newest message is out of sight. */
    public static void updateScrollDownButton(UnreadMessagesFragment fragment) {
        if (fragment.scrollDownButton == null || fragment.layoutManager == null || fragment.messageAdapter == null) {
            return;
        }
        int last = fragment.layoutManager.findLastVisibleItemPosition();
        boolean atBottom = last == RecyclerView.NO_POSITION || last >= fragment.messageAdapter.getItemCount() - 1;
        fragment.scrollDownButton.setVisibility(atBottom ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (messageAdapter != null) {
            messageAdapter.stopListening();
        }
        super.onDestroyView();
    }
}
