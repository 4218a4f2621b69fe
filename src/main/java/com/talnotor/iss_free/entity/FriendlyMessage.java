/*
 * Chat message entity that the Firebase Realtime Database maps to and from through its bean
 * getters and setters; members marked @Exclude are computed views or local state that the mapping
 * skips. It holds the sender, body text, a server-set timestamp, the e-mails of replied-to senders
 * plus richer reply info, stored translations and an optional image attachment. Display methods
 * turn this data into bidi-wrapped, styled SpannableStrings. They add or strip "<Name>" reply
 * tags, format times relative to today, and attach clickable spans that call the registered
 * OnUrlClickedListener. toggleTranslatedText and toggleOriginalText flip isTranslated, which
 * decides whether translatedText or text feeds every body-building method.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.talnotor.iss_free.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.core.text.BidiFormatter;
import androidx.core.content.ContextCompat;
import unnamed.CrashReporter;
import unnamed.StringUtils2;
import unnamed.TranslationHelper;
import unnamed.ViewAndStringUtils;

public class FriendlyMessage implements Serializable {
    private String id;
    private String text;
    private String name;
    private String photoUrl;
    private String email;
    private String ip;
    private String userId;
    /**
     * Holds the "time" key. It is written as ServerValue.TIMESTAMP for a new message, and read
     * back by getTimeLong as epoch milliseconds once the server has stored it.
     */
    private Map<String, Object> time;
    /**
     * E-mail addresses of the senders this message replies to, one per reply target; isReplyFor
     * and the reply-info padding both work from it.
     */
    private List<String> replyToList = new ArrayList<>();
    /** Per-reply details; may be shorter than {@link #replyToList} for older messages. */
    private List<ReplyToInfo> replyToInfoList = new ArrayList<>();
    /**
     * Either this flag or isError switches the body to the deleted-message text appearance in both
     * formatting methods.
     */
    private boolean isDeletedMessage = false;
    private boolean isError = false;

    /**
     * Transient, so Java serialization skips it. Every ClickableSpan built by the formatting
     * methods calls this listener with the tapped word.
     */
    private transient FriendlyMessage.OnUrlClickedListener onUrlClickedListener;

    /**
     * When true, the body methods read translatedText instead of text, and sourceLanguage is shown
     * in the top caption and the copy report.
     */
    private boolean isTranslated = false;
    private String translatedText;
    private String sourceLanguage;

    /** Translations keyed by language code. */
    private Map<String, Object> translations;

    /**
     * Boxed so a missing database value stays null; isUnread treats null as false.
     */
    private Boolean unread;

    private String appVersion;
    private String deviceId;
    private Boolean chatChampionsOptOut;
    private String chatStyle;

    // backwards compatibility
    private String replyToName;
    private String replyToText;
    private String replyToPhotoUrl;

    // Rich media attachments (image).
    private MessageAttachments attachments;

    private boolean invisible;

    /**
     * Firebase deserialization needs a public no-argument constructor; fields then arrive through
     * the setters.
     */
    public FriendlyMessage() {
    }

    /**
     * The replyToList argument must be non-null because it is iterated. Only each replied
     * message's e-mail is kept, not the message itself.
     */
    public FriendlyMessage(String text,
                           String name,
                           String photoUrl,
                           String email,
                           String ip,
                           String userId,
                           List<FriendlyMessage> replyToList,
                           String deviceId) {
        this.text = text;
        this.name = name;
        this.photoUrl = photoUrl;
        this.email = email;
        this.ip = ip;
        this.userId = userId;
        this.time = new HashMap<String, Object>();
        // The database replaces this value with the server's write time. Until that value is read
        // back, getTimeLong cannot read it as a number and returns the current time.
        time.put("time", ServerValue.TIMESTAMP);
        for (FriendlyMessage message : replyToList) {
            this.replyToList.add(message.getEmail());
        }
        this.deviceId = deviceId;
    }

    /**
     * Picks the RTL or LTR BidiFormatter from the context locale and wraps the text with direction
     * marks, so mixed-direction names and bodies do not reorder the text around them. Null or
     * empty input comes back unchanged. The wrapped string can be longer than the input, so span
     * offsets elsewhere are always measured on wrapped strings.
     */
    public static String bidiWrap(Context c, String txt) {
        if (txt == null || txt.isEmpty()) return txt;
        final Locale locale = c.getResources().getConfiguration().locale;
        final int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        return BidiFormatter.getInstance(direction == View.LAYOUT_DIRECTION_RTL).unicodeWrap(txt).toString();
    }

    /**
     * Create or return existing image holder for chat inline images.
     */
    @Exclude
    private com.talnotor.iss_free.entity.ChatMessageImage ensureImage() {
        // Creates both levels on demand so each image setter can write a single field without null
        // checks; pruneImageIfEffectivelyEmpty undoes this once every field is cleared.
        if (attachments == null) {
            attachments = new MessageAttachments();
        }
        if (attachments.getImage() == null) {
            attachments.setImage(new com.talnotor.iss_free.entity.ChatMessageImage());
        }
        return attachments.getImage();
    }

    /**
     * Original (untranslated) text with the {@code <Name> } reply tags removed.
     */
    @Exclude
    private String getOriginalTextWithoutReplyTags() {
        // Reads the raw text even while a translation is shown, which is what lets the copy report
        // include the original wording.
        return getTextWithoutReplyTagsFrom(getText());
    }

    /**
     * Strip reply tags from the given source text based on reply-to metadata.
     */
    private String getTextWithoutReplyTagsFrom(String source) {
        // Null source yields an empty string, never null.
        if (source == null) return "";
        // Padded entries from the display list are filtered out by the invalid-name check below,
        // like any empty or e-mail-like name.
        List<ReplyToInfo> infos = getReplyToInfoListForDisplay();
        List<String> tagsToStrip = new ArrayList<>();
        if (infos != null) {
            for (ReplyToInfo i : infos) {
                final String name = i.getName();
                if (!isInvalidDisplayName(name)) {
                    tagsToStrip.add("<" + name + "> ");
                }
            }
        }
        // If we don't have a valid structured link, but we do have legacy replyToName,
        // strip that too if present.
        if (tagsToStrip.isEmpty()) {
            if (!isInvalidDisplayName(replyToName)) {
                tagsToStrip.add("<" + replyToName + "> ");
            }
        }
        // Restarts the scan after every cut so stacked tags in any order are removed. With tags
        // "<Ann> " and "<Bob> ", the text "<Bob> <Ann> hi" loses "<Bob> " in the first pass and
        // "<Ann> " in the second. The third pass finds nothing and the loop ends with "hi".
        boolean changed = true;
        while (changed) {
            changed = false;
            for (String tag : tagsToStrip) {
                if (source.startsWith(tag)) {
                    source = source.substring(tag.length()).trim();
                    changed = true;
                    break;
                }
            }
        }
        // Also remove any remaining known reply tags anywhere in the string.
        return stripKnownReplyTags(source, tagsToStrip);
    }

    /**
     * Names that are empty or look like e-mail addresses are not shown.
     */
    @Exclude
    public static boolean isInvalidDisplayName(String name) {
        // Used throughout to skip reply names that should not be displayed, including the padding
        // entries of the reply info list.
        return name == null
                || name.isEmpty()
                || name.contains("@");
    }

    /**
     * Clones so the caller's current time is untouched. Subtracting one DAY_OF_YEAR rolls across
     * the year boundary, so for a current time of January 1 the comparison is against December 31
     * of the previous year.
     */
    private boolean isYesterday(Calendar time, Calendar currentTime) {
        Calendar yesterday = (Calendar) currentTime.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Each tag is replaced by a space, both with and without its trailing space, and whitespace
     * runs are then collapsed. For example, "hi <Ann> there" becomes "hi   there" and then "hi
     * there". Collapsing also turns line breaks into single spaces.
     */
    private static String stripKnownReplyTags(String text, List<String> tagsToStrip) {
        if (text == null || text.isEmpty()) return text;
        if (tagsToStrip == null || tagsToStrip.isEmpty()) return text;
        String out = text;
        for (String tag : tagsToStrip) {
            // Replace exact tags first.
            out = out.replace(tag, " ");
            // Also replace any trimmed variant (defensive).
            String trimmedTag = tag.trim();
            out = out.replace(trimmedTag, " ");
        }
        // Collapse whitespace.
        out = out.replaceAll("\\s+", " ").trim();
        return out;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public MessageAttachments getAttachments() {
        return attachments;
    }

    /**
     * Caption above the bubble: "translated from" language and/or the date when it is not today.
     */
    @Exclude
    public String getBubbleTopCaptionLine(Context context) {
        // The date part is null for messages from today. The result is therefore "language •
        // date", the language part alone, the date alone, or null for an untranslated message from
        // today.
        String datePart = getExtendedDateOnlyForTopCaption(context);
        String languagePart = null;
        // The language part needs a non-null context and a non-empty source language as well as
        // the translated flag.
        if (isTranslated && sourceLanguage != null && !sourceLanguage.isEmpty() && context != null) {
            languagePart = context.getString(R.string.translated_from) + " " + sourceLanguage;
        }
        if (languagePart != null && datePart != null && !datePart.isEmpty()) {
            return bidiWrap(context, languagePart + " \u2022 " + datePart);
        }
        if (languagePart != null) {
            return bidiWrap(context, languagePart);
        }
        return datePart;
    }

    public Boolean getChatChampionsOptOut() {
        return chatChampionsOptOut;
    }

    public String getChatStyle() {
        return chatStyle;
    }

    public SpannableString getClassicFormattedMessage(Context context) {
        // Uses the ordinary styles rather than the reply-to-me styles.
        return getClassicFormattedMessage(context, false);
    }

    /**
     * Builds "time, separator, name, separator, body", with the separator and each piece
     * bidi-wrapped first so the span offsets match the final string. The time span covers [0, time
     * length). The name span runs from there to nameString's end, so it also covers the first
     * separator. The body span starts after nameString plus one separator.
     */
    public SpannableString getClassicFormattedMessage(Context context, boolean colorForPublicReplyToMe) {
        String classicSeparator = bidiWrap(context, "   ");
        String formattedTime = getFormattedTime(context);
        String timeAndSeparatorString = formattedTime + classicSeparator;
        String nameString = timeAndSeparatorString + bidiWrap(context, getName());
        String originalDecodedString = bidiWrap(context, getTextWithReplyTagsForClassicDisplay());
        // The span offsets below assume the result is nameString, then classicSeparator, then the
        // body, in that order.
        String finalString = StringUtils2.concat(nameString, classicSeparator, originalDecodedString);
        SpannableString formattedMessageText = new SpannableString(finalString);
        // Any exception while styling is reported, and the text is still returned with whatever
        // spans were already set.
        try {
            formattedMessageText.setSpan(new TextAppearanceSpan(context,
                            colorForPublicReplyToMe ? R.style.chat_classic_time_reply_to_me_style : R.style.chat_classic_time_style), 0, formattedTime.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            formattedMessageText.setSpan(new TextAppearanceSpan(context,
                            colorForPublicReplyToMe ? R.style.chat_classic_user_name_reply_to_me_style : R.style.chat_classic_user_name_style)
                    , formattedTime.length(), nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isDeletedMessage || isError) {
                formattedMessageText.setSpan(new TextAppearanceSpan(context,
                                colorForPublicReplyToMe ? R.style.chat_classic_deleted_message_reply_to_me_style : R.style.chat_classic_deleted_message_style), nameString.length() + classicSeparator.length(), formattedMessageText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                formattedMessageText.setSpan(new TextAppearanceSpan(context,
                                colorForPublicReplyToMe ? R.style.chat_classic_message_reply_to_me_style : R.style.chat_classic_message_style), nameString.length() + classicSeparator.length(), formattedMessageText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // White shows on the reply-to-me background, gray otherwise; this color marks the
            // placeholders found below.
            int translationColor;
            if (colorForPublicReplyToMe) {
                translationColor = ContextCompat.getColor(context, R.color.colorWhite);
            } else {
                translationColor = ContextCompat.getColor(context, R.color.primaryTextAsGray);
            }
            // Highlight placeholders in the message text
            ArrayList<String> placeholders = TranslationHelper.extractPlaceholders(originalDecodedString);
            for (String ph : placeholders) {
                // Each placeholder is located by its first index in the body and shifted by the
                // prefix length.
                int startSpan = nameString.length() + classicSeparator.length() + originalDecodedString.indexOf(ph);
                int endSpan = startSpan + ph.length();
                formattedMessageText.setSpan(new ForegroundColorSpan(translationColor), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Words are split on whitespace, and each word counted as URL-like gets a
            // ClickableSpan that passes the word to the listener. For example, with a 20-character
            // nameString and a 5-character wrapped separator, a word at body index 3 spans 28 up
            // to 28 plus its length.
            String[] words = originalDecodedString.split("\\s+");
            for (final String word : words) {
                int startSpan = nameString.length() + classicSeparator.length() + originalDecodedString.indexOf(word);
                int endSpan = startSpan + word.length();
                if (isURLValid(word)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            onUrlClickedListener.onUrlClicked(word);
                        }
                    };
                    formattedMessageText.setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }

        return formattedMessageText;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    @Exclude
    public String getExtendedDateOnlyForTopCaption(Context context) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(getTimeLong());
        Calendar currentTime = Calendar.getInstance();
        boolean isNow = (time.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR));
        if (isNow) {
            return null;
        }
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        String datePart = dateFormat.format(time.getTime());
        return bidiWrap(context, datePart);
    }

    @Exclude
    public List<String> getExtractedUrls() {
        // Scans the display text (translated if shown) with reply tags removed. Besides http and
        // https links it also collects the in-app keywords that isURLValid accepts.
        List<String> urls = new ArrayList<>();
        String text = getTextWithoutReplyTags();
        if (text == null || text.isEmpty()) return urls;
        String[] words = text.split("\\s+");
        for (String word : words) {
            if (isURLValid(word)) {
                urls.add(word);
            }
        }
        return urls;
    }

    public SpannableString getFormattedMessageBody(Context context) {
        // Shows the translation while isTranslated is set, otherwise the original text.
        return getFormattedMessageBody(context, isTranslated ? translatedText : getText());
    }

    public SpannableString getFormattedMessageBody(Context context, String message) {
        return getFormattedMessageBody(context, message, false);
    }

    /**
     * @param publicReplyToMeColor When true, use the reply-to-me styles and a white highlight color.
     */
    public SpannableString getFormattedMessageBody(Context context, String message, boolean publicReplyToMeColor) {
        // A null message falls back to the currently shown text; bidiWrap passes null through, so
        // the next check turns it into an empty string.
        if (message == null) message = isTranslated ? translatedText : getText();
        String finalString = bidiWrap(context, message);
        if (finalString == null) finalString = "";
        SpannableString formattedMessageText = new SpannableString(finalString);

        try {
            if (isDeletedMessage || isError) {
                formattedMessageText.setSpan(new TextAppearanceSpan(context,
                                publicReplyToMeColor ? R.style.chat_deleted_message_reply_to_me_style : R.style.chat_deleted_message_style), 0, formattedMessageText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                formattedMessageText.setSpan(new TextAppearanceSpan(context,
                                publicReplyToMeColor ? R.style.chat_message_reply_to_me_style : R.style.chat_message_style), 0, formattedMessageText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int translationColor;
            if (publicReplyToMeColor) {
                translationColor = ContextCompat.getColor(context, R.color.colorWhite);
            } else {
                translationColor = ContextCompat.getColor(context, R.color.primaryTextAsGray);
            }
            // Highlight placeholders in the message text
            ArrayList<String> placeholders = TranslationHelper.extractPlaceholders(finalString);
            for (String ph : placeholders) {
                int startSpan = finalString.indexOf(ph);
                int endSpan = startSpan + ph.length();
                formattedMessageText.setSpan(new ForegroundColorSpan(translationColor), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String[] words = finalString.split("\\s+");
            for (final String word : words) {
                int startSpan = finalString.indexOf(word);
                int endSpan = startSpan + word.length();
                if (isURLValid(word)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View textView) {
                            onUrlClickedListener.onUrlClicked(word);
                        }
                    };
                    formattedMessageText.setSpan(clickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }

        return formattedMessageText;
    }

    /**
     * Has three branches on calendar day. Today gives "HH:mm". Yesterday gives DateUtils'
     * day-granularity relative string plus " • HH:mm". Any other day gives the MEDIUM date plus "
     * • HH:mm". The pattern is 24-hour in every locale.
     */
    public String getFormattedTime(Context context) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(getTimeLong());
        Calendar currentTime = Calendar.getInstance();
        boolean isToday = time.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR);
        DateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (isToday) {
            return bidiWrap(context, timeOnlyFormat.format(time.getTime()));
        } else if (isYesterday(time, currentTime)) {
            CharSequence relative = DateUtils.getRelativeTimeSpanString(getTimeLong(),
                    System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE);
            return bidiWrap(context, (new StringBuilder()).append(relative.toString()).append(" • ")
                    .append(timeOnlyFormat.format(time.getTime()))
                    .toString());
        } else {
            return bidiWrap(context, (new StringBuilder()).append(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(time.getTime()))
                    .append(" • ")
                    .append(timeOnlyFormat.format(time.getTime()))
                    .toString());
        }
    }

    /**
     * Time of day only, whatever the date.
     */
    public String getFormattedTimeForNewStyle(Context context) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(getTimeLong());
        DateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return bidiWrap(context, timeOnlyFormat.format(time.getTime()));
    }

    public String getFormattedTimeForNewStyleWithLanguage(Context context) {
        // Returns exactly the same string as getFormattedTimeForNewStyle.
        return getFormattedTimeForNewStyle(context);
    }

    @Exclude
    public String getFormattedTimeFull(Context context) {
        // DateFormat.format accepts a Number as epoch milliseconds, so the long is boxed and
        // formatted with a FULL date and a MEDIUM time.
        long timeLong = getTimeLong();
        return bidiWrap(context, DateFormat.getDateTimeInstance(
                DateFormat.FULL, DateFormat.MEDIUM, Locale.getDefault())
                .format(timeLong));
    }

    public SpannableString getFullFormattedMessage(Context context) {
        // The name span is set before the newline and body are appended, so it covers only the
        // name and leaves the body's own spans in place.
        String newUserNameStyleString = bidiWrap(context, getName());
        SpannableString messageBody = getFormattedMessageBody(context);
        SpannableStringBuilder finalSpannable = new SpannableStringBuilder();
        finalSpannable.append(newUserNameStyleString);
        finalSpannable.setSpan(new TextAppearanceSpan(context,
                        R.style.chat_user_name_style), 0, finalSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalSpannable.append("\n");
        finalSpannable.append(messageBody);
        return new SpannableString(finalSpannable);

    }

    public String getId() {
        return id;
    }

    @Exclude
    public String getInlineImageLoadUrl() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        if (img == null) return null;
        if (img.getThumbUrl() != null && !img.getThumbUrl().isEmpty()) return img.getThumbUrl();
        return img.getUrl();
    }

    @Exclude
    public com.talnotor.iss_free.entity.ChatMessageImage getImage() {
        return attachments != null ? attachments.getImage() : null;
    }

    @Exclude
    public String getImageUrl() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null ? img.getUrl() : null;
    }

    @Exclude
    public String getImageThumbUrl() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null ? img.getThumbUrl() : null;
    }

    @Exclude
    public String getImagePreviewUrl() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null ? img.getPreviewUrl() : null;
    }

    @Exclude
    public Long getImageWidth() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null ? img.getWidth() : null;
    }

    @Exclude
    public Long getImageHeight() {
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null ? img.getHeight() : null;
    }

    @Exclude
    public int getInlineImageWidthPxOrDefault() {
        Long w = getImageWidth();
        if (w != null && w > 0L) return w.intValue();
        return 0;
    }

    @Exclude
    public int getInlineImageHeightPxOrDefault() {
        Long h = getImageHeight();
        if (h != null && h > 0L) return h.intValue();
        return 0;
    }

    @Exclude
    public String getChatBubbleImageLoadUrl() {
        // GIFs load from the full URL; other images prefer the thumbnail.
        String full = getImageUrl();
        // Non-GIF images go through the thumbnail-first rule of getInlineImageLoadUrl.
        if (urlPathLooksLikeGif(full)) return full;
        return getInlineImageLoadUrl();
    }

    public static boolean urlPathLooksLikeGif(String url) {
        if (url == null || url.isEmpty()) return false;
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    /**
     * Image URL for reply quotes (prefers preview, then thumb, then the full URL).
     */
    @Exclude
    public String getQuotedPreviewImageLoadUrl() {
        // Each candidate is used only when non-empty; the last step returns the full URL as is,
        // possibly null.
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        if (img == null) return null;
        if (img.getPreviewUrl() != null && !img.getPreviewUrl().isEmpty()) return img.getPreviewUrl();
        if (img.getThumbUrl() != null && !img.getThumbUrl().isEmpty()) return img.getThumbUrl();
        return img.getUrl();
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    /** May be shorter than {@link #getReplyToList} for older messages. */
    public List<ReplyToInfo> getReplyToInfoList() {
        return replyToInfoList;
    }

    /**
     * Reply info padded with empty entries to the length of {@link #getReplyToList} when it is shorter.
     */
    @Exclude
    public List<ReplyToInfo> getReplyToInfoListForDisplay() {
        // Null lists count as empty. When the info list is at least as long as the e-mail list,
        // that same list object is returned. Otherwise a new list is built to the e-mail count.
        // For example, 3 e-mails and 1 info give [info0, padding, padding].
        List<String> emails = replyToList != null ? replyToList : new ArrayList<>();
        List<ReplyToInfo> rich = replyToInfoList != null ? replyToInfoList : new ArrayList<>();
        if (emails.size() <= rich.size()) {
            return rich;
        }
        List<ReplyToInfo> padded = new ArrayList<>(emails.size());
        for (int i = 0; i < emails.size(); i++) {
            if (i < rich.size()) {
                padded.add(rich.get(i));
            } else {
                padded.add(new ReplyToInfo("", null, ""));
            }
        }
        return padded;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getReplyToList() {
        return replyToList;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getReplyToPhotoUrl() {
        return replyToPhotoUrl;
    }

    public String getReplyToText() {
        return replyToText;
    }

    /**
     * Stored translation for the given language ("pt-BR" is looked up as "pt"), or null when there is none.
     */
    @Exclude
    public TranslatedText getSharedTranslationForLang(String lang, Locale locale) {
        // Returns null at every failed check: no translations, a blank language, no entry, an
        // entry that is not a map, or a missing or blank "text".
        if (translations == null || translations.isEmpty() || lang == null || lang.isEmpty()) return null;
        String normalized = lang.trim().toLowerCase(Locale.US);
        // Only the part before the first hyphen is used as the key, so "PT-br" becomes "pt".
        String key = normalized.contains("-") ? normalized.split("-")[0] : normalized;
        Object entry = translations.get(key);
        if (!(entry instanceof Map)) return null;
        Map<?, ?> entryMap = (Map<?, ?>) entry;
        Object textValue = entryMap.get("text");
        if (!(textValue instanceof String)) return null;
        String translated = ((String) textValue).trim();
        if (translated.isEmpty()) return null;
        Object sourceValue = entryMap.get("sourceLang");
        // A missing or non-string "sourceLang" is passed on as an empty string; the locale
        // argument only affects this display name.
        String source = TranslationHelper.getLanguageDisplayName(sourceValue instanceof String ? (String) sourceValue : "", locale);
        return new TranslatedText(translated, source);
    }

    @Exclude
    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getText() {
        return text;
    }

    /**
     * Text for the non-classic chat bubble body: reply tags removed and, for image messages,
     * the [📸] marker removed.
     */
    @Exclude
    public String getTextForNewStyleMessageBody() {
        String s = getTextWithoutReplyTags();
        // The photo marker is removed only when a full image URL is attached, so text-only
        // messages keep it.
        if (hasImage()) {
            s = stripChatPhotoMessageMarker(s);
        }
        return s != null ? s : "";
    }

    /**
     * Removes the leading {@code [⁠📸⁠]} photo marker (camera emoji wrapped in U+2060 word joiners).
     */
    public static String stripChatPhotoMessageMarker(String raw) {
        // Removes a single marker, and only at the very start; null yields an empty string.
        if (raw == null) return "";
        final String leadMarker = "[\u2060\uD83D\uDCF8\u2060]";
        if (raw.startsWith(leadMarker)) {
            return raw.substring(leadMarker.length()).trim();
        }
        return raw;
    }

    /**
     * Strips leading {@code <Name> } reply tags (including stacked ones) and the [📸] photo marker
     * for quoted previews.
     */
    public static String stripQuotedPreviewDecorations(String raw) {
        // Unlike the metadata-based stripping, this drops any leading "<...>" tag whatever the
        // name. For example, "<Ann> <Bob> hi" becomes "<Bob> hi" and then "hi". It stops when
        // there is no '>' or when the first '>' sits right after '<', so "<>x" stays as is.
        if (raw == null) return "";
        String s = raw.trim();
        for (;;) {
            if (s.length() <= 0 || s.charAt(0) != '<') {
                break;
            }
            int gt = s.indexOf('>');
            if (gt <= 1) {
                break;
            }
            s = s.substring(gt + 1).trim();
        }
        final String leadMarker = "[\u2060\uD83D\uDCF8\u2060]";
        // Repeated leading markers are removed first; any marker left inside the text is then
        // deleted outright.
        while (s.startsWith(leadMarker)) {
            s = s.substring(leadMarker.length()).trim();
        }
        if (s.contains(leadMarker)) {
            s = s.replace(leadMarker, "").trim();
        }
        return s;
    }

    /**
     * Message text with the {@code <Name> } reply tags prefixed for the classic layout
     * (see {@link #getTextWithoutReplyTags()}).
     */
    @Exclude
    public String getTextWithReplyTagsForClassicDisplay() {
        // Prepends a tag for each valid reply name the body does not already contain. For example,
        // with names Ann and Bob and the body "<Ann> hi", only "<Bob> " is added, giving "<Bob>
        // <Ann> hi".
        String body;
        if (isTranslated) {
            body = translatedText;
        } else {
            body = getText();
        }
        if (body == null) {
            body = "";
        }

        StringBuilder tags = new StringBuilder();
        List<ReplyToInfo> infos = getReplyToInfoListForDisplay();
        boolean appendedLegacyTag = false;
        if (infos != null) {
            for (ReplyToInfo i : infos) {
                String n = i != null ? i.getName() : null;
                if (isInvalidDisplayName(n)) {
                    continue;
                }
                String tag = ViewAndStringUtils.concatThree("<", n, ">");
                if (!body.contains(tag)) {
                    tags.append(tag).append(" ");
                }
                // Set for every valid structured name, even when its tag was already in the body,
                // so the legacy replyToName tag is added only when no structured name is valid.
                appendedLegacyTag = true;
            }
        }
        if (!appendedLegacyTag && !isInvalidDisplayName(replyToName)) {
            String tag = "<" + replyToName + ">";
            if (!body.contains(tag)) {
                tags.append(tag).append(" ");
            }
        }
        if (tags.length() == 0) {
            return body;
        }
        return tags + body;
    }

    @Exclude
    public String getTextWithoutReplyTags() {
        // Works on the currently shown text, so a translated message is stripped in its translated
        // form.
        return getTextWithoutReplyTagsFrom(isTranslated ? translatedText : getText());
    }

    public Map<String, Object> getTime() {
        return time;
    }

    @Exclude
    public long getTimeLong() {
        // Falls back to the current time when the map is null, the key is missing, or the value
        // cannot be unboxed as a long; the failure is reported.
        long currentTime = System.currentTimeMillis();
        try {
            if (time != null) {
                currentTime = (long) time.get("time");
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
        return currentTime;
    }

    @Exclude
    public String getTranslatedText() {
        return translatedText;
    }

    /**
     * Map of language code to translation data.
     */
    public Map<String, Object> getTranslations() {
        return translations;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True when an image URL is attached.
     */
    @Exclude
    public boolean hasImage() {
        // Only a non-empty full URL counts; a thumbnail or preview alone does not make this true.
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        return img != null && img.getUrl() != null && !img.getUrl().isEmpty();
    }

    @Exclude
    public boolean isDeletedMessage() {
        return isDeletedMessage;
    }

    @Exclude
    public boolean isTranslated() {
        return isTranslated;
    }

    /**
     * True when a translation is already loaded for this message.
     */
    @Exclude
    public boolean hasCachedTranslation() {
        // Independent of isTranslated: it stays true after toggleOriginalText because the
        // translation is kept.
        return translatedText != null
                && !translatedText.isEmpty()
                && sourceLanguage != null;
    }

    /**
     * Image message whose body has no text.
     */
    @Exclude
    public boolean isImageMessageWithoutCaption() {
        // Uses the same stripped body as the new-style bubble, so a caption that holds only reply
        // tags or the photo marker counts as empty.
        if (!hasImage()) return false;
        String body = getTextForNewStyleMessageBody();
        return body.trim().isEmpty();
    }

    @Exclude
    public boolean isInvisible() {
        return invisible;
    }

    public boolean isReplyFor(String email) {
        // Compares against the stored e-mail of each reply target.
        for (String item : replyToList) {
            if (item.equals(email)) return true;
        }
        return false;
    }

    public boolean isURLValid(String url) {
        return (url != null && (url.toLowerCase().contains("http://") || url.toLowerCase().contains("https://") || url.toLowerCase().contains("@help") || url.toLowerCase().contains("@passes") || url.toLowerCase().contains("@rules") || url.toLowerCase().contains("@menu")));
    }

    public Boolean isUnread() {
        // Null counts as false.
        return unread != null && unread;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAttachments(MessageAttachments attachments) {
        this.attachments = attachments;
    }

    public void setChatChampionsOptOut(Boolean chatChampionsOptOut) {
        this.chatChampionsOptOut = chatChampionsOptOut;
    }

    public void setChatStyle(String chatStyle) {
        this.chatStyle = chatStyle;
    }

    public void setDeletedMessage(boolean deletedMessage) {
        isDeletedMessage = deletedMessage;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Clearing the image drops the attachments as well.
    @Exclude
    public void setImage(com.talnotor.iss_free.entity.ChatMessageImage image) {
        // Clearing the image nulls it inside the current attachments before dropping them, which
        // also affects any other holder of that attachments object.
        if (image == null) {
            if (attachments != null) {
                attachments.setImage(null);
                attachments = null;
            }
            return;
        }
        if (attachments == null) attachments = new MessageAttachments();
        attachments.setImage(image);
    }

    @Exclude
    public void setImageUrl(String url) {
        // An empty or null URL clears only this field and prunes the attachment when nothing else
        // remains; any other value creates the holders if needed. The other image setters follow
        // the same pattern.
        if (url == null || url.isEmpty()) {
            com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
            if (img != null) {
                img.setUrl(null);
                pruneImageIfEffectivelyEmpty();
            }
            return;
        }
        ensureImage().setUrl(url);
    }

    @Exclude
    public void setImageThumbUrl(String url) {
        // Same clear-then-prune pattern as setImageUrl, for the thumbnail.
        if (url == null || url.isEmpty()) {
            com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
            if (img != null) {
                img.setThumbUrl(null);
                pruneImageIfEffectivelyEmpty();
            }
            return;
        }
        ensureImage().setThumbUrl(url);
    }

    @Exclude
    public void setImagePreviewUrl(String url) {
        // Same clear-then-prune pattern, for the preview URL.
        if (url == null || url.isEmpty()) {
            com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
            if (img != null) {
                img.setPreviewUrl(null);
                pruneImageIfEffectivelyEmpty();
            }
            return;
        }
        ensureImage().setPreviewUrl(url);
    }

    @Exclude
    public void setImageWidth(Long width) {
        // Non-positive widths count as absent, matching the check in pruneImageIfEffectivelyEmpty.
        if (width == null || width <= 0L) {
            com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
            if (img != null) {
                img.setWidth(null);
                pruneImageIfEffectivelyEmpty();
            }
            return;
        }
        ensureImage().setWidth(width);
    }

    @Exclude
    public void setImageHeight(Long height) {
        // Non-positive heights count as absent, just like widths.
        if (height == null || height <= 0L) {
            com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
            if (img != null) {
                img.setHeight(null);
                pruneImageIfEffectivelyEmpty();
            }
            return;
        }
        ensureImage().setHeight(height);
    }

    /** Drops the attachments when the image holds no URL and no size. */
    @Exclude
    private void pruneImageIfEffectivelyEmpty() {
        // An image field counts as present only if it is a non-empty URL or a positive size; these
        // are the same tests the setters use to decide when to clear.
        com.talnotor.iss_free.entity.ChatMessageImage img = getImage();
        if (img == null) {
            attachments = null;
            return;
        }
        boolean hasUrl = img.getUrl() != null && !img.getUrl().isEmpty();
        boolean hasThumb = img.getThumbUrl() != null && !img.getThumbUrl().isEmpty();
        boolean hasPreview = img.getPreviewUrl() != null && !img.getPreviewUrl().isEmpty();
        boolean hasW = img.getWidth() != null && img.getWidth() > 0L;
        boolean hasH = img.getHeight() != null && img.getHeight() > 0L;
        if (!hasUrl && !hasThumb && !hasPreview && !hasW && !hasH) {
            attachments = null;
        }
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnUrlClickedListener(FriendlyMessage.OnUrlClickedListener onUrlClickedListener) {
        this.onUrlClickedListener = onUrlClickedListener;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReplyToInfoList(List<ReplyToInfo> replyToInfoList) {
        this.replyToInfoList = replyToInfoList;
    }

    public void setReplyToList(List<String> replyToList) {
        // Replaces the list reference; the display helpers treat a null list as empty.
        this.replyToList = replyToList;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public void setReplyToPhotoUrl(String replyToPhotoUrl) {
        this.replyToPhotoUrl = replyToPhotoUrl;
    }

    public void setReplyToText(String replyToText) {
        this.replyToText = replyToText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(Map<String, Object> time) {
        this.time = time;
    }

    @Exclude
    public void setTranslated(boolean isTranslated) {
        this.isTranslated = isTranslated;
    }

    /**
     * @param translations Map from language to {@code {text, sourceLang}}.
     */
    public void setTranslations(Map<String, Object> translations) {
        this.translations = translations;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Switches the message back to its original text.
     */
    public void toggleOriginalText() {
        // Keeps translatedText and sourceLanguage, so hasCachedTranslation stays true and the
        // translation can be shown again without fetching it.
        isTranslated = false;
    }

    public void toggleTranslatedText(String translatedText, String sourceLanguage) {
        // Stores the translation and shows it at once; all body and caption methods pick it up on
        // their next call.
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
        isTranslated = true;
    }

    /**
     * Plain-text copy of the message: sender, full time, reply context (names + snippets),
     * the body and, when translated, the original text and its language.
     */
    @Exclude
    public String getCopyReport(Context context) {
        // Without a context, no resources can be read, so only the reply-stripped display text is
        // returned.
        if (context == null) {
            return getTextWithoutReplyTags();
        }
        StringBuilder sb = new StringBuilder();
        String n = name != null && !name.isEmpty() ? name : "";
        sb.append(context.getString(R.string.copy_report_from, n)).append('\n');
        sb.append(context.getString(R.string.copy_report_date, getFormattedTimeFull(context))).append('\n');
        List<ReplyToInfo> infos = getReplyToInfoListForDisplay();
        // The padded display list is non-empty whenever either reply list is non-empty, so the
        // legacy branch runs only when both are empty.
        if (infos != null && !infos.isEmpty()) {
            // Use structured infos
            List<String> names = new ArrayList<>();
            List<String> snips = new ArrayList<>();
            for (ReplyToInfo i : infos) {
                if (isInvalidDisplayName(i.getName())) continue;
                names.add(i.getName());
                String t = i.getText() != null ? i.getText() : "";
                // Snippets over 80 characters are cut to 77 plus "...", so a 100-character text
                // becomes exactly 80.
                if (t.length() > 80) t = t.substring(0, 77) + "...";
                snips.add(t);
            }
            if (!names.isEmpty()) {
                for (int i = 0; i < names.size(); i++) {
                    // Names and snippets are added together in the loop above, so every name index
                    // has a matching snippet.
                    String s = (!snips.isEmpty() && i < snips.size()) ? snips.get(i) : "";
                    sb.append(
                            context.getString(R.string.copy_report_reply_to, names.get(i), s)
                    ).append('\n');
                }
            }
        } else if (replyToName != null && !isInvalidDisplayName(replyToName)) {
            // Legacy fallback when there is no structured reply info
            String snippet = replyToText != null ? replyToText : "";
            if (snippet.length() > 80) {
                snippet = snippet.substring(0, 77) + "...";
            }
            sb.append(context.getString(R.string.copy_report_reply_to, replyToName, snippet)).append('\n');
        }
        // If multiple mentions, list names too
        if (infos != null && infos.size() > 1) {
            List<String> names = new ArrayList<>();
            for (ReplyToInfo i : infos) {
                if (isInvalidDisplayName(i.getName())) continue;
                names.add(i.getName());
            }
            if (names.size() > 1) {
                sb.append(context.getString(R.string.copy_report_mentioned, TextUtils.join(", ", names))).append('\n');
            }
        }
        sb.append('\n');
        String main = getTextWithoutReplyTags();
        if (hasImage()) {
            main = stripChatPhotoMessageMarker(main);
        }
        sb.append(main != null ? main : "");
        if (isTranslated && sourceLanguage != null && !sourceLanguage.isEmpty()) {
            String orig = getOriginalTextWithoutReplyTags();
            if (orig != null && !orig.isEmpty()) {
                sb.append("\n\n");
                sb.append(context.getString(R.string.copy_report_original, orig));
            }
            String src = sourceLanguage;
            // Values of up to three characters are treated as language codes and shown by name in
            // the default locale; for example, "de" becomes "German" on an English device. Longer
            // values are used as they are.
            if (src != null && src.length() <= 3) {
                src = new Locale(src).getDisplayLanguage(Locale.getDefault());
            }
            if (src != null && !src.isEmpty()) {
                sb.append("\n\n");
                sb.append(context.getString(R.string.copy_report_translated, src));
            }
        }
        // Trimming removes trailing newlines left when the body is empty.
        return sb.toString().trim();
    }

    public interface OnUrlClickedListener {
        /**
         * Receives the exact whitespace-delimited word that was tapped.
         */
        void onUrlClicked(String url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendlyMessage that = (FriendlyMessage) o;

        // Equality rests only on the database id. Two distinct objects without an id are never
        // equal, even to each other.
        return (id != null && that.getId() != null) && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which is consistent with equals because id-less instances are
        // equal only to themselves.
        return id != null ? id.hashCode() : 0;
    }
}
