/*
 * Builds the holder for one chat message row by looking up each child view of the item layout by
 * id once, in the constructor, so binding code can reach the views through public fields without
 * searching again. It also sets the message text's link handling and focus behaviour. Quoted-reply
 * views are looked up only when their container exists. Any other view whose id is missing from
 * the inflated layout is left null by findViewById.
 */
package com.talnotor.iss_free.viewholders;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.card.MaterialCardView;
import com.talnotor.iss_free.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.util.ShimmerFrameLayout;
import com.talnotor.iss_free.view.ChatInlineImageContainer;

@Keep
public class MessageViewHolder extends RecyclerView.ViewHolder {

    public final CardView messageCardView;

    public final LinearLayout messageLinearLayout;

    public final TextView nameTextView;

    public final TextView messageTextView;

    public final CircleImageView messengerImageView;
    /** Small crown overlay on the avatar. */
    public final ImageView championCrownOverlay;

    public final TextView championMedalOverlay;
    public final TextView toggleTranslateTextView;
    public final View replyMessageTextView;
    public final View manageMessageTextView;
    public final TextView botReplyTextView;
    public final TextView timeTextView;
    /**
     * Translation attribution label.
     */
    public final TextView translatedFromLabel;
    // Expand/collapse toggle for long messages.
    @Nullable
    public final TextView messageExpandToggle;
    public final LinearLayout linearLayout;
    // Quoted-reply header. The avatar, name and preview are null when the
    // layout lacks the quoted message container.
    public final View quotedMessageContainer;
    @Nullable
    public final CircleImageView quotedMessageAvatar;
    public final ImageView quotedMessageThumb;
    @Nullable
    public final TextView quotedMessageName;
    @Nullable
    public final TextView quotedMessagePreview;
    public final View quotedMessageChipsContainer;

    @Nullable
    public final LinearLayout quotedMessageChipsLayout;

    public final TextView translateToggleMeasurePlaceholder;
    public final ProgressBar translateProgressSpinner;
    public final MaterialCardView messageImageCardView;
    public final ChatInlineImageContainer messageImageContainer;
    public final ShimmerFrameLayout messageImageShimmer;
    public final ImageView messageImageView;
    /**
     * These three fields are not final and are not assigned in the constructor, so they stay null
     * until code outside this class sets them.
     */
    public AdRequest.Builder adRequestBuilder;
    public FrameLayout frameAd;
    public TextView messengerTextView;

    public MessageViewHolder(View view) {
        super(view);
        // All lookups search itemView, which super(view) has already set to the passed view. A
        // cast throws ClassCastException if an id belongs to a view of another type.
        this.messageCardView = (CardView) itemView.findViewById(R.id.message_card_view);
        this.messageLinearLayout = (LinearLayout) itemView.findViewById(R.id.item_message_id);
        this.nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        // The message text must exist in every layout using this holder, because the next two
        // calls dereference it without a null check.
        this.messageTextView = (TextView) itemView.findViewById(R.id.messageTextView);
        // LinkMovementMethod makes link spans in the message text respond to taps. Setting it once
        // here means each rebind reuses the same view setup.
        this.messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.messengerImageView = (CircleImageView) itemView.findViewById(R.id.messengerImageView);
        this.championCrownOverlay = (ImageView) itemView.findViewById(R.id.champion_crown_overlay);
        this.championMedalOverlay = (TextView) itemView.findViewById(R.id.champion_medal_overlay);
        this.toggleTranslateTextView = (TextView) itemView.findViewById(R.id.translate_toggle);
        this.replyMessageTextView = itemView.findViewById(R.id.reply_message);
        this.manageMessageTextView = itemView.findViewById(R.id.admin_manage_message);
        this.botReplyTextView = (TextView) itemView.findViewById(R.id.bot_reply_message);
        this.timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
        this.translatedFromLabel = (TextView) itemView.findViewById(R.id.translated_from_label);
        this.messageExpandToggle = (TextView) itemView.findViewById(R.id.messageExpandToggle);
        this.linearLayout = (LinearLayout) itemView.findViewById(R.id.message_content);
        this.quotedMessageContainer = itemView.findViewById(R.id.quotedMessageContainer);
        // The avatar, name and preview are looked up only when quotedMessageContainer was found;
        // otherwise they are set to null, hence @Nullable. The thumbnail at the next step is
        // looked up unconditionally, so it can still be null when the layout lacks it.
        this.quotedMessageAvatar = quotedMessageContainer != null ? (CircleImageView) itemView.findViewById(R.id.quotedMessageAvatar) : null;
        this.quotedMessageThumb = (ImageView) itemView.findViewById(R.id.quotedMessageThumb);
        this.quotedMessageName = quotedMessageContainer != null ? (TextView) itemView.findViewById(R.id.quotedMessageName) : null;
        this.quotedMessagePreview = quotedMessageContainer != null ? (TextView) itemView.findViewById(R.id.quotedMessagePreview) : null;
        this.quotedMessageChipsContainer = itemView.findViewById(R.id.quotedMessageChipsContainer);
        // The chips layout follows the same rule as the quoted views: it is searched for only when
        // quotedMessageChipsContainer exists and is null otherwise.
        this.quotedMessageChipsLayout = quotedMessageChipsContainer != null ? (LinearLayout) itemView.findViewById(R.id.quotedMessageChipsLayout) : null;
        this.translateToggleMeasurePlaceholder = (TextView) itemView.findViewById(R.id.translate_toggle_measure_placeholder);
        this.translateProgressSpinner = (ProgressBar) itemView.findViewById(R.id.translate_progress_spinner);
        this.messageImageCardView = (MaterialCardView) itemView.findViewById(R.id.messageImageCardView);
        this.messageImageContainer = (ChatInlineImageContainer) itemView.findViewById(R.id.messageImageContainer);
        this.messageImageShimmer = (ShimmerFrameLayout) itemView.findViewById(R.id.messageImageShimmer);
        this.messageImageView = (ImageView) itemView.findViewById(R.id.messageImageView);

        // Turning off select-all-on-focus stops the whole message text from being selected when
        // the view gains focus.
        messageTextView.setSelectAllOnFocus(false);
    }
}
