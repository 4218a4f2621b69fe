/*
 * Handles taps on parts of a chat message row and picks one behaviour from the action code fixed
 * at construction. Each listener holds the fragment, the message and its view holder, and onClick
 * reads them to open a profile dialog, a full-screen image dialog or a profile menu anchored to
 * the quoted message, or to flip the message between original and translated text. The translate
 * path checks, in order, the message's own state, the fragment's two in-memory caches and an
 * optional shared translation before starting a request. Pending ids are recorded on the fragment,
 * and after any change of shown text the row is rebound through the fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.TranslatedText;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.util.ZoomLayout;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.util.concurrent.atomic.AtomicInteger;

public final class MessageClickListener implements View.OnClickListener {
    // 0: sender avatar, 1: message image, 2: quoted message, otherwise: translate toggle
    public final int action;
    public final ChatFragment fragment;
    public final FriendlyMessage message;
    /**
     * All three are set once in a constructor and read on every click; the holder's views may be
     * null, so each branch checks them before use.
     */
    public final MessageViewHolder holder;

    /**
     * Always builds a sender-avatar listener (action 0); its parameter order differs from the
     * four-argument constructor, so the two are not interchangeable.
     */
    public MessageClickListener(FriendlyMessage message, ChatFragment fragment, MessageViewHolder holder) {
        this.action = 0;
        this.fragment = fragment;
        this.message = message;
        this.holder = holder;
    }

    /**
     * Any code other than 0, 1 or 2 selects the translate toggle, so for example 3 and -1 behave
     * the same.
     */
    public MessageClickListener(ChatFragment fragment, MessageViewHolder holder, FriendlyMessage message, int action) {
        this.action = action;
        this.fragment = fragment;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Copies the fields into locals once; every handled case returns, so at most one action
        // runs per click.
        ChatFragment fragment = this.fragment;
        FriendlyMessage friendlyMessage = this.message;
        MessageViewHolder holder = this.holder;

        switch(this.action) {
            case 0: {
                // Delegates to the fragment, handing it the holder's sender image view as well as
                // the message.
                ChatFragment.showProfileDialog(fragment, friendlyMessage, holder.messengerImageView);
                return;
            }
            case 1: {
                ImageView messageImageView = holder.messageImageView;
                String imageUrl = friendlyMessage.getImageUrl();
                ChatFragment chatFragment = this.fragment;
                if(messageImageView != null) {
                    chatFragment.getClass();
                    messageImageView.getWidth();
                    messageImageView.getHeight();
                }

                // The full-screen dialog needs both an image URL and an attached activity; if
                // either is null the tap is ignored.
                FragmentActivity activity = chatFragment.getActivity();
                if(imageUrl != null && activity != null) {
                    // Any exception while building or showing the dialog goes to the crash
                    // reporter instead of escaping the click handler.
                    try {
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.dialog_chat_fullscreen_image);
                        dialog.setCancelable(true);
                        if(dialog.getWindow() != null) {
                            // -1 is MATCH_PARENT, so the window fills the screen in both
                            // directions, and its own background is made transparent.
                            dialog.getWindow().setLayout(-1, -1);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }

                        AppBarLayout appBarLayout = (AppBarLayout)dialog.findViewById(R.id.app_bar_layout);
                        Toolbar materialToolbar = (MaterialToolbar)dialog.findViewById(R.id.toolbar);
                        ZoomLayout zoomLayout = (ZoomLayout)dialog.findViewById(R.id.zoom_layout);
                        ImageView imageView = (ImageView)dialog.findViewById(R.id.image_inside_zoom);
                        View videoView = dialog.findViewById(R.id.video_inside_zoom);
                        View loadingSpinner = dialog.findViewById(R.id.video_loading_spinner);
                        View playPauseButton = dialog.findViewById(R.id.video_play_pause_button);
                        View rootLayout = dialog.findViewById(R.id.dialog_root_layout);
                        if(rootLayout != null) {
                            // Colour 0 is fully transparent; this root view is also handed to the
                            // pre-draw listener below.
                            rootLayout.setBackgroundColor(0);
                        }

                        // The layout is shared with video viewing; for an image the video view,
                        // spinner and play button are set to GONE (8) so they take no space.
                        if(videoView != null) {
                            videoView.setVisibility(8);
                        }

                        if(loadingSpinner != null) {
                            loadingSpinner.setVisibility(8);
                        }

                        if(playPauseButton != null) {
                            playPauseButton.setVisibility(8);
                        }

                        // The thumbnail is carried over only when both the row's image view and
                        // the full-screen image view exist.
                        if(messageImageView != null && imageView != null) {
                            if(messageImageView != null) {
                                Drawable drawable = messageImageView.getDrawable();
                                if(drawable != null) {
                                    try {
                                        // Show a copy of the thumbnail until the full image is loaded
                                        Drawable.ConstantState constantState = drawable.getConstantState();
                                        if(constantState != null) {
                                            // newDrawable gives an independent copy and mutate()
                                            // keeps later changes off the thumbnail in the list;
                                            // with no constant state the thumbnail's own drawable
                                            // is mutated and set directly.
                                            Drawable copy = constantState.newDrawable(messageImageView.getResources()).mutate();
                                            imageView.setImageDrawable(copy);
                                        }
                                        else {
                                            imageView.setImageDrawable(drawable.mutate());
                                        }
                                    }
                                    catch(Exception exception) {
                                        // A failed copy is only logged, so the dialog still opens.
                                        Log.w("ChatImage", "copyChatThumbnailDrawableToFullscreen", exception);
                                    }
                                }
                            }

                            AtomicInteger counter = ImageLoadUtils.idCounter;
                            // Whatever drawable the full-screen view now holds, copied or not, is
                            // passed with the view to resetDrawableState.
                            ImageLoadUtils.resetDrawableState(imageView.getDrawable(), imageView);
                        }

                        if(materialToolbar != null) {
                            materialToolbar.setTitle("");
                            // The navigation button and the key listener each receive the same
                            // dialog, both image views and the app bar; the navigation listener
                            // also gets action code 0.
                            materialToolbar.setNavigationOnClickListener(new MultiClickListener(chatFragment, dialog, messageImageView, imageView, appBarLayout, 0));
                        }

                        dialog.setOnKeyListener(new DialogKeyListener(chatFragment, dialog, messageImageView, imageView, appBarLayout));
                        // With both a zoom layout and an image view, loading is handed to a
                        // pre-draw listener on the image view, which gets the start time, both
                        // image views, the root, the dialog and the URL; otherwise startZoomEnter
                        // is called at once.
                        if(zoomLayout != null && imageView != null) {
                            zoomLayout.setChild(0);
                            // A one-element array lets the zoom-mode listener and the click
                            // listener share and update one app-bar visibility flag, starting at
                            // true.
                            boolean[] barVisible = {true};
                            zoomLayout.setOnZoomModeListener(new GoogleMapWrapper(barVisible, appBarLayout, false, 8));
                            zoomLayout.setClickable(true);
                            zoomLayout.setOnClickListener(new ViewClickListener(zoomLayout, barVisible, appBarLayout, 0));
                            // uptimeMillis is monotonic, so the start time does not shift with
                            // wall-clock changes.
                            long startTime = SystemClock.uptimeMillis();
                            imageView.getViewTreeObserver().addOnPreDrawListener(new ImageZoomPreDrawListener(chatFragment, imageView, startTime, messageImageView, rootLayout, activity, dialog, zoomLayout, imageUrl));
                        }
                        else if(imageView != null) {
                            Log.w("ChatImageAnim", "zoomLayout null: load HD without enter transition");
                            // zoomLayout is null on this path, so startZoomEnter receives a null
                            // zoom layout.
                            ChatFragment.startZoomEnter(activity, dialog, zoomLayout, imageView, imageUrl);
                        }

                        SystemClock.uptimeMillis();
                        // Shown only after every listener has been attached.
                        dialog.show();
                    }
                    catch(Exception exception) {
                        CrashReporter.getInstance().recordException(exception);
                    }
                }

                return;
            }
            case 2: {
                // In restricted mode a tap on the quoted message does nothing.
                if(!AppPreferences.isRestrictedMode(fragment.getContext())) {
                    CircleImageView avatarView = holder.quotedMessageAvatar;
                    // The anchor falls back from the quoted avatar to the quoted name to the
                    // tapped view; with no avatar but a name view, the name anchors the menu.
                    View anchorView = null;
                    if(avatarView != null) {
                        anchorView = avatarView;
                    }
                    else {
                        View nameView = holder.quotedMessageName;
                        if(nameView != null) {
                            anchorView = nameView;
                        }
                        else {
                            anchorView = view;
                        }
                    }

                    // The avatar view is passed even when it is null.
                    ChatFragment.showChatProfileMenu(fragment, anchorView, friendlyMessage, avatarView);
                }

                return;
            }
            default: {
                Analytics.getInstance().getClass();
                fragment.getClass();
                // Without network the only effect is an accessibility description on the toggle;
                // the message and its text stay unchanged.
                if(!HttpUtils.isNetworkAvailable(fragment.getContext())) {
                    View toggleView = holder.toggleTranslateTextView;
                    if(toggleView != null) {
                        toggleView.setContentDescription(view.getContext().getString(R.string.message_no_internet_connection));
                    }

                    return;
                }

                // Deleted messages are neither translated nor toggled back.
                if(friendlyMessage.isDeletedMessage()) {
                    return;
                }

                // A message already showing a translation switches back to its original: the error
                // flag is cleared, the id leaves translatedEmails and the toggle is relabelled as
                // the translate action.
                if(friendlyMessage.isTranslated()) {
                    friendlyMessage.setError(false);
                    friendlyMessage.toggleOriginalText();
                    String messageId = friendlyMessage.getId();
                    if(messageId != null) {
                        fragment.translatedEmails.remove(messageId);
                    }

                    if(holder.toggleTranslateTextView != null) {
                        boolean restrictedMode = AppPreferences.isRestrictedMode(fragment.getContext());
                        String label = IssLiveUtils.getTranslationLabel(view.getContext(), restrictedMode);
                        holder.toggleTranslateTextView.setContentDescription(label);
                        holder.toggleTranslateTextView.setClickable(true);
                        View toggleView = holder.toggleTranslateTextView;
                        if(toggleView instanceof TextView) {
                            ((TextView)toggleView).setText(label);
                        }
                    }

                    // These rebind calls close each branch that changes the shown text, so text,
                    // time and the expand toggle follow the message's new state.
                    ChatFragment.showTranslateProgress(holder, friendlyMessage, false);
                    ChatFragment.bindMessageText(friendlyMessage, fragment, holder);
                    ChatFragment.bindMessageTime(friendlyMessage, fragment, holder);
                    holder.getAdapterPosition();
                    fragment.bindExpandToggle(holder, friendlyMessage);
                    return;
                }

                // A translation already stored on the message is reused with no lookup, and is
                // also written to the fragment's cache together with the original text.
                if(friendlyMessage.hasCachedTranslation()) {
                    boolean restrictedMode = AppPreferences.isRestrictedMode(fragment.getContext());
                    friendlyMessage.toggleTranslatedText(friendlyMessage.getTranslatedText(), friendlyMessage.getSourceLanguage());
                    ChatFragment.cacheTranslation(fragment, friendlyMessage.getId(), new TranslatedText(friendlyMessage.getTranslatedText(), friendlyMessage.getSourceLanguage()), friendlyMessage.getText());
                    if(holder.toggleTranslateTextView != null) {
                        String label = IssLiveUtils.getOriginalLabel(view.getContext(), friendlyMessage.getSourceLanguage(), restrictedMode);
                        holder.toggleTranslateTextView.setContentDescription(label);
                        holder.toggleTranslateTextView.setClickable(true);
                        View toggleView = holder.toggleTranslateTextView;
                        if(toggleView instanceof TextView) {
                            ((TextView)toggleView).setText(IssLiveUtils.getShortTitle(view.getContext(), friendlyMessage.getSourceLanguage(), restrictedMode));
                        }
                    }

                    View spinner = holder.translateProgressSpinner;
                    if(spinner != null) {
                        spinner.setVisibility(8);
                    }

                    ChatFragment.showTranslateProgress(holder, friendlyMessage, false);
                    ChatFragment.bindMessageText(friendlyMessage, fragment, holder);
                    ChatFragment.bindMessageTime(friendlyMessage, fragment, holder);
                    holder.getAdapterPosition();
                    fragment.bindExpandToggle(holder, friendlyMessage);
                    return;
                }

                // Lookup order is the cache keyed by message id, then the cache keyed by message
                // text, so another message with identical text can supply a hit.
                String id = friendlyMessage.getId();
                TranslatedText translatedText = null;
                if(id != null) {
                    translatedText = (TranslatedText)fragment.translationCacheByEmail.get(id);
                }

                if(translatedText == null) {
                    translatedText = (TranslatedText)fragment.translationCacheById.get(friendlyMessage.getText());
                }

                boolean fromSharedCache = false;
                // The message's shared per-language translation is consulted only when both caches
                // miss, a context exists and the chat translation preference checked here is on.
                if((translatedText == null) && fragment.getContext() != null) {
                    if(AppPreferences.isOpenAiChatTranslationActive(fragment.getContext())) {
                        Context context = fragment.getContext();
                        // The locale's language code selects the entry; the full locale is passed
                        // as well.
                        String language = AppUtilities.getLocale(fragment.getContext()).getLanguage();
                        TranslatedText sharedTranslation = friendlyMessage.getSharedTranslationForLang(language, AppUtilities.getLocale(context));
                        if(sharedTranslation != null) {
                            translatedText = sharedTranslation;
                            // This flag only changes the source named in the log line.
                            fromSharedCache = true;
                        }
                    }
                }

                String translated = translatedText == null ? null : translatedText.getTranslatedText();
                if((translatedText != null) && (translated != null)) {
                    // A cached value equal to the first error marker, or containing the second, is
                    // treated as a miss and falls through to a fresh request.
                    if(!translated.equals("_error_translator_unavailable_(#8485#94f") && !translated.contains("_error_translator_captcha_(#8485#94f")) {
                        Log.w("ChatTranslateAI", "cache HIT source=" + (fromSharedCache ? "rtdb_shared" : "memory") + " messageId=" + friendlyMessage.getId());
                        friendlyMessage.toggleTranslatedText(translated, translatedText.getSoruceLanguage());
                        // A hit from either source is written back through cacheTranslation with
                        // the message text, so the next lookup finds it in memory.
                        ChatFragment.cacheTranslation(fragment, friendlyMessage.getId(), translatedText, friendlyMessage.getText());
                        if(holder.toggleTranslateTextView != null) {
                            boolean restrictedMode = AppPreferences.isRestrictedMode(fragment.getContext());
                            String label = IssLiveUtils.getOriginalLabel(view.getContext(), translatedText.getSoruceLanguage(), restrictedMode);
                            holder.toggleTranslateTextView.setContentDescription(label);
                            holder.toggleTranslateTextView.setClickable(true);
                            View toggleView = holder.toggleTranslateTextView;
                            if(toggleView instanceof TextView) {
                                ((TextView)toggleView).setText(IssLiveUtils.getShortTitle(view.getContext(), translatedText.getSoruceLanguage(), restrictedMode));
                            }
                        }

                        View spinner = holder.translateProgressSpinner;
                        if(spinner != null) {
                            spinner.setVisibility(8);
                        }

                        ChatFragment.showTranslateProgress(holder, friendlyMessage, false);
                        ChatFragment.bindMessageText(friendlyMessage, fragment, holder);
                        ChatFragment.bindMessageTime(friendlyMessage, fragment, holder);
                        holder.getAdapterPosition();
                        fragment.bindExpandToggle(holder, friendlyMessage);
                        return;
                    }
                }

                // No usable cached translation: request one unless already pending
                String pendingId = friendlyMessage.getId();
                // A null id is never recorded, so such a message can start a request on every tap;
                // with an id already pending, the tap does nothing.
                if((pendingId == null) || !fragment.pendingMessageIds.contains(pendingId)) {
                    if(pendingId != null) {
                        fragment.pendingMessageIds.add(pendingId);
                    }

                    if(holder.toggleTranslateTextView != null) {
                        boolean restrictedMode = AppPreferences.isRestrictedMode(fragment.getContext());
                        String label = IssLiveUtils.getTranslatingLabel(view.getContext(), restrictedMode);
                        // While the request runs the toggle is unclickable and labelled as
                        // translating, and the progress indicator is shown.
                        holder.toggleTranslateTextView.setClickable(false);
                        holder.toggleTranslateTextView.setContentDescription(label);
                        View toggleView = holder.toggleTranslateTextView;
                        if(toggleView instanceof TextView) {
                            ((TextView)toggleView).setText(label);
                        }
                    }

                    ChatFragment.showTranslateProgress(holder, friendlyMessage, true);
                    TranslationHelper translationHelper = new TranslationHelper(fragment.getContext());
                    // The callback, built from the fragment, message and holder, is assigned to
                    // the helper's factory field before translate starts.
                    translationHelper.factory = new ChatTranslationCallback(fragment, friendlyMessage, holder);
                    String requestId = friendlyMessage.getId();
                    String sourceText = friendlyMessage.getText();
                    // The request is keyed by the message id and carries the message text as its
                    // source.
                    translationHelper.translate(requestId, sourceText);
                }
            }
        }
    }
}
