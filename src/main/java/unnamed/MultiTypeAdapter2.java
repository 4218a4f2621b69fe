/*
 * Drives one RecyclerView adapter in three modes, picked by the constructor: a list of abuse
 * reports, each showing the reported chat message with translate and admin controls; a row of user
 * story avatars; and TV browse rows, one per section, each holding its own horizontal list. The
 * same four Object fields hold different types in each mode, so every override switches on variant
 * before casting them. onCreateViewHolder builds the matching holder and onBindViewHolder fills
 * it. In report mode the static and instance bind helpers split the work of binding the message
 * text, the time and the translation line.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.entity.UserStories;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter {
    /**
     * 0 selects report mode and 1 story mode; onCreateViewHolder, onBindViewHolder and
     * getItemCount treat any other value as browse-row mode.
     */
    public final int variant;
    /**
     * Report mode: ArrayList of ReportAbuseValue; story mode: ArrayList of UserStories; browse
     * mode: the TvNasaPlusActivity used for resources and for the inner adapters.
     */
    public Object items;
    /**
     * Report mode: the ReportedUsersAcitivy; story mode: a Context for inflation and image
     * loading; browse mode: the NasaPlusBrowseResult whose sections become the rows.
     */
    public Object context;
    /**
     * Report mode: a HashMap; story mode: the current user's id as a String, compared with each
     * entry; browse mode: the MultiCallbackHandler handed to every row's inner adapter.
     */
    public Object state;
    /**
     * Report mode: HashSet of message ids whose translation is in progress; browse mode: read as a
     * MultiTypeCallback whose target activity is asked for the next page, with paging skipped
     * while it is null.
     */
    public Object translatedIds;

    /**
     * Story mode sets only variant, so items, context and state must be assigned before the
     * adapter is attached, because binding casts them to an ArrayList of UserStories, a Context
     * and the user id String.
     */
    public MultiTypeAdapter2() {
        this.variant = 1;
    }

    /**
     * Report mode starts with an empty translation set, so every message binds without the
     * in-progress label until its id is added.
     */
    public MultiTypeAdapter2(ReportedUsersAcitivy reportedUsersAcitivy, ArrayList arrayList) {
        this.variant = 0;
        this.state = new HashMap();
        this.translatedIds = new HashSet();
        this.items = arrayList;
        this.context = reportedUsersAcitivy;
    }

    /**
     * Browse mode leaves translatedIds null, which turns off next-page loading in onBindViewHolder
     * until it is set.
     */
    public MultiTypeAdapter2(TvNasaPlusActivity tvNasaPlusActivity, NasaPlusBrowseResult nasaPlusBrowseResult, MultiCallbackHandler multiCallbackHandler) {
        this.variant = 2;
        this.items = tvNasaPlusActivity;
        this.context = nasaPlusBrowseResult;
        this.state = multiCallbackHandler;
    }

    /** A translated message's "translated from" line; hidden for messages in their original text. */
    public static void bindTranslatedFrom(TextView view, FriendlyMessage message, Context context, boolean classicStyle) {
        if (view == null) {
            return;
        }
        // Both the translated flag and a known source language are required; a translated message
        // whose source language is null still hides the line.
        if (message.isTranslated() && message.getSourceLanguage() != null) {
            // Text is the localized prefix, a space, then the source language value as stored on
            // the message.
            view.setText(context.getString(R.string.translated_from) + " " + message.getSourceLanguage());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** While translating, the spinner shows and the toggle's text is dimmed. */
    public static void bindTranslateToggle(View toggle, ProgressBar progressBar, TextView textView, FriendlyMessage message, boolean translating) {
        if (progressBar != null) {
            progressBar.setVisibility(translating ? View.VISIBLE : View.GONE);
        }
        if (textView != null) {
            // Full alpha is set again when not translating, so a recycled holder never keeps the
            // dimmed look.
            textView.setAlpha(translating ? 0.5f : 1.0f);
        }
        if (toggle != null) {
            // A deleted message hides the whole toggle whatever the translating flag says.
            toggle.setVisibility(message.isDeletedMessage() ? View.GONE : View.VISIBLE);
        }
    }

    /** The reported user's profile over the reports screen. */
    public static void showReportedProfile(ReportedUsersAcitivy activity, FriendlyMessage message, CircleImageView avatarView) {
        try {
            ProfileFragment profileDialog = new ProfileFragment();
            // The avatar is captured from the view that already shows it, so the dialog reuses
            // that image.
            profileDialog.miniAvatarBitmap = HttpUtils.getBitmapFromView(avatarView);
            profileDialog.profileUser = message;
            profileDialog.viewerEmail = AppPreferences.getUserEmail(activity);
            // From this screen the profile dialog is always opened with admin rights.
            profileDialog.isAdmin = true;
            profileDialog.show(activity.getSupportFragmentManager(), "reportedProfileDialog");
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /** Inserts the current user's entry at the top unless that user is already listed. */
    public void addCurrentUserEntry(String userName) {
        // Linear scan by user id: with ids [a, b] and current id b the loop returns at the second
        // entry and nothing changes; with current id c it falls through and inserts.
        ArrayList list = (ArrayList) this.items;
        int size = list.size();
        int index = 0;
        String userId;
        while (true) {
            userId = (String) this.state;
            if (index >= size) {
                break;
            }
            Object item = list.get(index);
            index++;
            if (((UserStories) item).getUserId().equals(userId)) {
                return;
            }
        }
        // Inserting at 0 and notifying only that position shifts the existing rows down by one
        // without rebinding them all.
        list.add(0, new UserStories(userId, userName, null));
        notifyItemInserted(0);
    }

    public void bindMessageText(ReportAbuseViewHolder reportAbuseViewHolder, FriendlyMessage friendlyMessage, boolean classicStyle) {
        // Layouts without the message include leave messageView null, and then neither style is
        // bound.
        if (reportAbuseViewHolder.messageView == null) {
            return;
        }
        ReportedUsersAcitivy reportedUsersAcitivy = (ReportedUsersAcitivy) this.context;
        if (classicStyle) {
            reportAbuseViewHolder.messageView.setText(friendlyMessage.getClassicFormattedMessage(reportedUsersAcitivy), TextView.BufferType.SPANNABLE);
            return;
        }
        // The signed-in user's email drives reply highlighting; when no user is signed in it stays
        // null.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String userEmail = null;
        if (currentUser != null) {
            userEmail = currentUser.getEmail();
        }
        // The last argument is true only when the message replies to this user and was sent from a
        // different, non-null email, so a user's reply to their own message is not highlighted.
        reportAbuseViewHolder.messageView.setText(friendlyMessage.getFormattedMessageBody(reportedUsersAcitivy, friendlyMessage.getTextForNewStyleMessageBody(), friendlyMessage.isReplyFor(userEmail) && friendlyMessage.getEmail() != null && !friendlyMessage.getEmail().equals(userEmail)), TextView.BufferType.SPANNABLE);
    }

    public void bindMessageTime(ReportAbuseViewHolder reportAbuseViewHolder, FriendlyMessage friendlyMessage, boolean classicStyle) {
        TextView textView = reportAbuseViewHolder.timeView;
        ReportedUsersAcitivy reportedUsersAcitivy = (ReportedUsersAcitivy) this.context;
        // Without a time view the time is skipped, but the translated-from line below is still
        // bound.
        if (textView != null) {
            String formattedTime;
            if (classicStyle) {
                formattedTime = friendlyMessage.getFormattedTime(reportedUsersAcitivy);
            } else {
                formattedTime = friendlyMessage.getFormattedTimeForNewStyleWithLanguage(reportedUsersAcitivy);
            }
            textView.setText(formattedTime);
        }
        MultiTypeAdapter2.bindTranslatedFrom(reportAbuseViewHolder.translatedFromView, friendlyMessage, reportedUsersAcitivy, classicStyle);
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            default:
                NasaPlusBrowseResult nasaPlusBrowseResult = (NasaPlusBrowseResult) this.context;
                // A missing result or section list counts as zero rows, which also keeps
                // browse-mode binding from reading sections.
                if (nasaPlusBrowseResult == null || nasaPlusBrowseResult.getSections() == null) {
                    return 0;
                }
                return ((NasaPlusBrowseResult) this.context).getSections().size();
        }
    }

    @Override
    public long getItemId(int i) {
        // Report rows derive an id from the message; story and browse rows fall back to the
        // default.
        switch (this.variant) {
            case 0: {
                FriendlyMessage message = ((ReportAbuseValue) ((ArrayList) this.items).get(i)).getMessage();
                long itemId = 0L;
                try {
                    // 31-based string hash of the message id, or of its timestamp when there is no id
                    int hash;
                    if (message.getId() != null) {
                        String id = message.getId();
                        if (id == null) {
                            return itemId;
                        }
                        hash = 0;
                        // Same arithmetic as String.hashCode with int overflow wrapping: for id
                        // "ab" it gives 97 * 31 + 98 = 3105; long ids can wrap to negative values,
                        // which stay negative when widened to long.
                        for (int index = 0; index < id.length(); index++) {
                            hash = hash * 31 + id.charAt(index);
                        }
                    } else {
                        // Without an id, the string form of the "time" entry is hashed the same
                        // way.
                        String time = message.getTime().get("time").toString();
                        if (time == null) {
                            return itemId;
                        }
                        hash = 0;
                        for (int index = 0; index < time.length(); index++) {
                            hash = hash * 31 + time.charAt(index);
                        }
                    }
                    itemId = hash;
                } catch (Exception e) {
                }
                // Any exception while reading the message, id or time leaves the result at 0.
                return itemId;
            }
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.variant) {
            case 0: {
                ReportAbuseViewHolder reportAbuseViewHolder = (ReportAbuseViewHolder) holder;
                ReportAbuseValue reportAbuseValue = (ReportAbuseValue) ((ArrayList) this.items).get(i);
                FriendlyMessage message = reportAbuseValue.getMessage();
                // Reporter name and abuse type come from the report itself; the rest of the row
                // describes the reported message.
                reportAbuseViewHolder.reporterNameView.setText(reportAbuseValue.getReporterName());
                reportAbuseViewHolder.reporterMessageView.setText(reportAbuseValue.getAbuseType());
                ReportedUsersAcitivy reportedUsersAcitivy = (ReportedUsersAcitivy) this.context;
                // The chat style is read on every bind and passed to each helper, so the text,
                // time and toggle labels use the same style.
                boolean classicStyle = AppPreferences.isClassicChatStyle(reportedUsersAcitivy);
                TextView nameView = reportAbuseViewHolder.nameView;
                if (nameView != null) {
                    nameView.setText(message.getName());
                }
                bindMessageText(reportAbuseViewHolder, message, classicStyle);
                bindMessageTime(reportAbuseViewHolder, message, classicStyle);
                CircleImageView avatarView = reportAbuseViewHolder.avatarView;
                boolean translating = true;
                if (avatarView != null) {
                    // Glide shows the default profile avatar when the photo url fails to load.
                    RequestBuilder<Drawable> request = Glide.with(reportedUsersAcitivy).load(message.getPhotoUrl());
                    request.error(R.drawable.profile_avatar).into(avatarView);
                    // Tapping the avatar opens the reported user's profile in the admin dialog.
                    avatarView.setOnClickListener(v -> MultiTypeAdapter2.showReportedProfile(reportedUsersAcitivy, message, avatarView));
                }
                View replyView = reportAbuseViewHolder.replyView;
                if (replyView != null) {
                    // 8 is View.GONE: reply, tag and bot reply controls are hidden in reports,
                    // while the action buttons below get 0, View.VISIBLE.
                    replyView.setVisibility(8);
                }
                View tagView = reportAbuseViewHolder.tagView;
                if (tagView != null) {
                    tagView.setVisibility(8);
                }
                View botReplyView = reportAbuseViewHolder.botReplyView;
                if (botReplyView != null) {
                    botReplyView.setVisibility(8);
                }
                View actionButtonsView = reportAbuseViewHolder.actionButtonsView;
                if (actionButtonsView != null) {
                    actionButtonsView.setVisibility(0);
                }
                if (reportAbuseViewHolder.translateToggleView != null) {
                    ProgressBar progressBar = reportAbuseViewHolder.translateProgressView;
                    TextView textView = reportAbuseViewHolder.translateMeasureView;
                    // Precedence groups this as (new style and captionless image) or deleted, so
                    // deleted messages lose the toggle in both styles while captionless images
                    // lose it only in the new style.
                    if (!classicStyle && message.isImageMessageWithoutCaption() || message.isDeletedMessage()) {
                        reportAbuseViewHolder.translateToggleView.setVisibility(8);
                        // Holders are recycled, so a row that loses its toggle also drops the
                        // listener left from an earlier message.
                        reportAbuseViewHolder.translateToggleView.setOnClickListener(null);
                        if (progressBar != null) {
                            progressBar.setVisibility(8);
                        }
                        if (textView != null) {
                            textView.setVisibility(8);
                        }
                    } else {
                        reportAbuseViewHolder.translateToggleView.setVisibility(0);
                        reportAbuseViewHolder.translateToggleView.setClickable(true);
                        // In the new style the measure placeholder takes part in layout but is
                        // fully transparent.
                        if (!classicStyle && textView != null) {
                            textView.setVisibility(0);
                            textView.setVisibility(0);
                            textView.setAlpha(0.0F);
                        }
                        String friendlyMessageId = message.getId();
                        // translating stays true only for a message with a non-null id present in
                        // translatedIds; a message without an id is never shown as translating.
                        if (friendlyMessageId == null || !((HashSet) this.translatedIds).contains(friendlyMessageId)) {
                            translating = false;
                        }
                        if (translating) {
                            // While translating, the toggle stops taking clicks and shows the
                            // in-progress label as both text and content description.
                            reportAbuseViewHolder.translateToggleView.setClickable(false);
                            String alreadyTranslatedLabel = IssLiveUtils.getTranslatingLabel(reportedUsersAcitivy, classicStyle);
                            reportAbuseViewHolder.translateToggleView.setContentDescription(alreadyTranslatedLabel);
                            if (reportAbuseViewHolder.translateToggleView instanceof TextView) {
                                ((TextView) reportAbuseViewHolder.translateToggleView).setText(alreadyTranslatedLabel);
                            }
                        } else if (message.isTranslated()) {
                            // A translated message's toggle offers the original text, labelled
                            // with its source language.
                            reportAbuseViewHolder.translateToggleView.setContentDescription(IssLiveUtils.getOriginalLabel(reportedUsersAcitivy, message.getSourceLanguage(), classicStyle));
                            if (reportAbuseViewHolder.translateToggleView instanceof TextView) {
                                ((TextView) reportAbuseViewHolder.translateToggleView).setText(IssLiveUtils.getShortTitle(reportedUsersAcitivy, message.getSourceLanguage(), classicStyle));
                            }
                        } else {
                            // Untranslated messages get the plain translate label.
                            String translateLabel = IssLiveUtils.getTranslationLabel(reportedUsersAcitivy, classicStyle);
                            reportAbuseViewHolder.translateToggleView.setContentDescription(translateLabel);
                            if (reportAbuseViewHolder.translateToggleView instanceof TextView) {
                                ((TextView) reportAbuseViewHolder.translateToggleView).setText(translateLabel);
                            }
                        }
                        // The measure view is passed only in the classic style, so the alpha
                        // change there never touches the transparent new-style placeholder.
                        MultiTypeAdapter2.bindTranslateToggle(reportAbuseViewHolder.translateToggleView, progressBar, classicStyle ? textView : null, message, translating);
                        // Each bind installs a fresh listener carrying this row's holder, message
                        // and style, replacing the listener from any earlier use of the holder.
                        reportAbuseViewHolder.translateToggleView.setOnClickListener(new TranslationHolder(this, reportAbuseViewHolder, message, classicStyle, 1));
                    }
                }
                View adminManageView = reportAbuseViewHolder.adminManageView;
                if (adminManageView != null) {
                    adminManageView.setVisibility(0);
                    // The admin control is shown on every reported message and handled by
                    // ClickHandler for that message.
                    adminManageView.setOnClickListener(new ClickHandler(2, this, message));
                }
                return;
            }
            case 1: {
                StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
                UserStories userStories = (UserStories) ((ArrayList) this.items).get(i);
                storyViewHolder.userNameView.setText(userStories.getUserName());
                String userPhotoUrl = userStories.getUserPhotoUrl();
                de.hdodenhof.circleimageview.CircleImageView avatarView = storyViewHolder.avatarView;
                // A null or empty photo url sets the placeholder directly instead of starting a
                // Glide request.
                if (userPhotoUrl != null && !userStories.getUserPhotoUrl().isEmpty()) {
                    RequestBuilder<Drawable> request = Glide.with((Context) this.context).load(userStories.getUserPhotoUrl());
                    // The placeholder doubles as the error image; the loaded picture is then
                    // downsampled center-inside and cropped to a circle.
                    BaseRequestOptions baseRequestOptions = (EmptyStateHolder) ((EmptyStateHolder) new EmptyStateHolder().placeholder(R.drawable.ic_person_placeholder)).error(R.drawable.ic_person_placeholder);
                    request.apply(baseRequestOptions.downsample(DownsampleStrategy.CENTER_INSIDE).transform(new CircleCrop())).into(avatarView);
                } else {
                    avatarView.setImageResource(R.drawable.ic_person_placeholder);
                }
                // The current user's id comes from state; a match marks the row as the user's own
                // entry.
                boolean isCurrentUser = userStories.getUserId().equals((String) this.state);
                ImageView addStoryIcon = storyViewHolder.addStoryIcon;
                View ringViewed = storyViewHolder.ringViewed;
                View ring = storyViewHolder.ring;
                // The user's own entry without active stories becomes an add-story button: both
                // rings are INVISIBLE (4), keeping their space, and the name is replaced by a
                // fixed label.
                if (isCurrentUser && !userStories.hasActiveStories()) {
                    addStoryIcon.setVisibility(0);
                    ring.setVisibility(4);
                    ringViewed.setVisibility(4);
                    storyViewHolder.userNameView.setText("Seu Story");
                    storyViewHolder.itemView.setOnClickListener(new ArtemisClickListener(this, 15));
                } else {
                    addStoryIcon.setVisibility(8);
                    // Other rows show exactly one ring: the new-stories ring when there are new
                    // stories, otherwise the viewed ring.
                    if (userStories.isHasNewStories()) {
                        ring.setVisibility(0);
                        ringViewed.setVisibility(4);
                    } else {
                        ring.setVisibility(4);
                        ringViewed.setVisibility(0);
                    }
                    // The click handler receives the entry together with its adapter position.
                    storyViewHolder.itemView.setOnClickListener(new ClickHandler5(this, userStories, i));
                }
                return;
            }
            default: {
                BrowseRowViewHolder browseRowViewHolder = (BrowseRowViewHolder) holder;
                // Reading sections here relies on getItemCount having returned a non-zero count,
                // which needs the result and its section list to be non-null.
                NasaPlusBrowseSection nasaPlusBrowseSection = (NasaPlusBrowseSection) ((NasaPlusBrowseResult) this.context).getSections().get(i);
                browseRowViewHolder.titleView.setText(nasaPlusBrowseSection.getTitle());
                List<NasaPlusData> list = nasaPlusBrowseSection.getItems();
                NasaPlusData first;
                // A row counts as series when its first item is non-null and has type "series"; a
                // null or empty item list makes it a normal row.
                boolean isSeries = list != null && !list.isEmpty() && (first = list.get(0)) != null
                        && "series".equals(first.getType());
                // The row kind is stored on the row view under the inner list's id as a tag.
                browseRowViewHolder.itemView.setTag(R.id.tv_nasa_plus_row_recycler, isSeries ? Boolean.TRUE : Boolean.FALSE);
                RecyclerView recyclerView = browseRowViewHolder.list;
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                TvNasaPlusActivity activity = (TvNasaPlusActivity) this.items;
                if (layoutParams != null) {
                    // Series rows use the portrait height; the height is applied only when the
                    // list already has layout params.
                    layoutParams.height = activity.getResources().getDimensionPixelSize(isSeries ? R.dimen.tv_nasa_plus_row_list_height_portrait : R.dimen.tv_nasa_plus_row_list_height);
                    recyclerView.setLayoutParams(layoutParams);
                }
                int focusInset = activity.getResources().getDimensionPixelSize(R.dimen.tv_nasa_plus_row_focus_inset);
                // Left and right padding is always the focus inset; series rows get equal portrait
                // top and bottom padding, while other rows get the list top pad and the focus
                // inset at the bottom.
                if (isSeries) {
                    int verticalPadding = activity.getResources().getDimensionPixelSize(R.dimen.tv_nasa_plus_row_portrait_pad_vertical);
                    recyclerView.setPadding(focusInset, verticalPadding, focusInset, verticalPadding);
                    View itemView = browseRowViewHolder.itemView;
                    itemView.setPadding(itemView.getPaddingLeft(), browseRowViewHolder.itemView.getPaddingTop(), browseRowViewHolder.itemView.getPaddingRight(), activity.getResources().getDimensionPixelSize(R.dimen.tv_nasa_plus_row_portrait_pad_vertical));
                } else {
                    recyclerView.setPadding(focusInset, activity.getResources().getDimensionPixelSize(R.dimen.tv_nasa_plus_row_list_pad_top), focusInset, focusInset);
                    View itemView = browseRowViewHolder.itemView;
                    itemView.setPadding(itemView.getPaddingLeft(), browseRowViewHolder.itemView.getPaddingTop(), browseRowViewHolder.itemView.getPaddingRight(), activity.getResources().getDimensionPixelSize(R.dimen.tv_nasa_plus_row_pad_bottom));
                }
                recyclerView.setHasFixedSize(true);
                // With clipping off, children can draw past the list's bounds and padding.
                recyclerView.setClipChildren(false);
                recyclerView.setClipToPadding(false);
                // 0 is horizontal orientation, not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                // Each bind creates a new inner adapter for this section's items, sharing the
                // outer MultiCallbackHandler.
                recyclerView.setAdapter(new FragmentHolder(activity, list, (MultiCallbackHandler) this.state));
                recyclerView.setItemViewCacheSize(8);
                // Ask for more content when one of the last two rows is bound
                if ((MultiTypeCallback) this.translatedIds != null && i >= getItemCount() - 2) {
                    // With 10 sections, binding position 8 or 9 calls loadNextPage on the
                    // callback's target, and it is called again on every rebind of those
                    // positions.
                    TvNasaPlusActivity.loadNextPage((TvNasaPlusActivity) ((MultiTypeCallback) this.translatedIds).target);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.variant) {
            case 0: {
                // The layout is chosen from the same classic-style preference that binding reads.
                View view = ViewAndStringUtils.inflateView(viewGroup, AppPreferences.isClassicChatStyle((ReportedUsersAcitivy) this.context) ? R.layout.report_abuse_item_list_classic : R.layout.report_abuse_item_list, viewGroup, false);
                ReportAbuseViewHolder reportAbuseViewHolder = new ReportAbuseViewHolder(view);
                // The holder itself is the row's click listener.
                view.setOnClickListener(reportAbuseViewHolder);
                reportAbuseViewHolder.reporterNameView = (TextView) view.findViewById(R.id.reporterDisplayName);
                reportAbuseViewHolder.reporterMessageView = (TextView) view.findViewById(R.id.reporterMessage);
                View messageInclude = view.findViewById(R.id.reported_message_include);
                // Every message subview is looked up inside the include; without it they stay
                // null, and the bind code checks each of them for null.
                if (messageInclude != null) {
                    reportAbuseViewHolder.nameView = (TextView) messageInclude.findViewById(R.id.nameTextView);
                    reportAbuseViewHolder.messageView = (TextView) messageInclude.findViewById(R.id.messageTextView);
                    reportAbuseViewHolder.timeView = (TextView) messageInclude.findViewById(R.id.timeTextView);
                    reportAbuseViewHolder.translatedFromView = (TextView) messageInclude.findViewById(R.id.translated_from_label);
                    reportAbuseViewHolder.avatarView = (CircleImageView) messageInclude.findViewById(R.id.messengerImageView);
                    reportAbuseViewHolder.adminManageView = messageInclude.findViewById(R.id.admin_manage_message);
                    reportAbuseViewHolder.replyView = messageInclude.findViewById(R.id.reply_message);
                    reportAbuseViewHolder.translateToggleView = messageInclude.findViewById(R.id.translate_toggle);
                    reportAbuseViewHolder.translateProgressView = (ProgressBar) messageInclude.findViewById(R.id.translate_progress_spinner);
                    reportAbuseViewHolder.translateMeasureView = (TextView) messageInclude.findViewById(R.id.translate_toggle_measure_placeholder);
                    reportAbuseViewHolder.actionButtonsView = messageInclude.findViewById(R.id.action_buttons_container);
                    reportAbuseViewHolder.tagView = messageInclude.findViewById(R.id.tag_message);
                    reportAbuseViewHolder.botReplyView = messageInclude.findViewById(R.id.bot_reply_message);
                }
                return reportAbuseViewHolder;
            }
            case 1: {
                // Story rows inflate from the stored context, and the avatar, name, both rings and
                // the add icon are looked up once here for binding.
                View view = LayoutInflater.from((Context) this.context).inflate(R.layout.item_story_user, viewGroup, false);
                StoryViewHolder storyViewHolder = new StoryViewHolder(view);
                storyViewHolder.avatarView = (de.hdodenhof.circleimageview.CircleImageView) view.findViewById(R.id.user_profile_image);
                storyViewHolder.userNameView = (TextView) view.findViewById(R.id.user_name);
                storyViewHolder.ring = view.findViewById(R.id.story_ring);
                storyViewHolder.ringViewed = view.findViewById(R.id.story_ring_viewed);
                storyViewHolder.addStoryIcon = (ImageView) view.findViewById(R.id.add_story_icon);
                return storyViewHolder;
            }
            default: {
                View inflateView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_tv_nasa_plus_browse_row, viewGroup, false);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                inflateView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                // Clipping is turned off on the row as well as on the inner list configured during
                // binding.
                if (inflateView instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) inflateView;
                    viewGroup2.setClipChildren(false);
                    viewGroup2.setClipToPadding(false);
                }
                return new BrowseRowViewHolder(inflateView);
            }
        }
    }
}
