/*
 * Shows a mixed list of scheduled events and native ads in a RecyclerView. getItemViewType sorts
 * each entry into type 0 (event) or type 1 (ad), onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. An event row gets a cover image, a type icon and label, a
 * formatted date or a running countdown, description text with EST clock times rewritten into
 * device time, and a translation toggle. Countdown timers are stored on the view holders, so
 * binding cancels any old timer and onViewRecycled cancels it when a row is recycled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventsAdapter extends RecyclerView.Adapter {
    /**
     * Used as the context for Glide, resources, strings and locale; countdown ticks check whether
     * it is destroyed before touching views.
     */
    public Activity activity;
    /**
     * Untyped list holding both ScheduledEventData and NativeAd entries; every method here picks
     * the branch by checking instanceof NativeAd, and any other entry is cast to
     * ScheduledEventData.
     */
    public ArrayList events;

    /**
     * Splits a millisecond count into days, hours, minutes and seconds. For example, 90061000 ms
     * gives 90061 s, which is 1 day, 1 hour, 1 minute and 1 second, shown as "1", "01", "01",
     * "01".
     */
    public static void bindCountdown(EventViewHolder vh, long remainingTime) {
        // Integer division drops the leftover milliseconds, so the display shows whole seconds.
        long remainingTimeInSec = remainingTime / 1000;

        // 86400 seconds make a day; the day count is not capped, so it can have more than two
        // digits.
        long days = remainingTimeInSec / 86400;
        long hours = (remainingTimeInSec % 86400) / 3600;
        // Both modulo steps keep only what is left after whole days and whole hours, leaving 0 to
        // 59 minutes.
        long minutes = ((remainingTimeInSec % 86400) % 3600) / 60;
        long seconds = ((remainingTimeInSec % 86400) % 3600) % 60;

        vh.daysValue.setText(String.valueOf(days));
        // Hours, minutes and seconds are padded to two digits; days are shown unpadded.
        vh.hoursValue.setText(String.format("%02d", hours));
        vh.minutesValue.setText(String.format("%02d", minutes));
        vh.secondsValue.setText(String.format("%02d", seconds));

    }

    /**
     * Builds an id from a hash of the item's identifying text, widened from int to long, so two
     * items with equal text get the same id.
     */
    @Override
    public long getItemId(int i) {
        try {
            if (this.events.get(i) instanceof NativeAd) {
                // An ad is identified by the hash of its headline.
                return ((NativeAd)this.events.get(i)).getHeadline().hashCode();
            }
            ScheduledEventData eventData = (ScheduledEventData)this.events.get(i);
            // An event uses its id when it is non-empty, and otherwise falls back to its title.
            if (eventData.getId() != null && !eventData.getId().isEmpty()) {
                return eventData.getId().toString().hashCode();
            }
            return (long)eventData.getTitle().toString().hashCode();
        } catch (Exception ignored) {}
        // Any exception in the lookups above, such as a null headline or title, ends up here and
        // gives 0.
        return 0L;

    }

    @Override
    public int getItemCount() {
        return this.events.size();
    }

    /**
     * A recycled row may be bound to a different item next, so its running countdown is stopped
     * here rather than left ticking into reused views.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        super.onViewRecycled(vh);
        if (vh instanceof EventViewHolder && ((EventViewHolder)vh).countDownTimer != null) {
            ((EventViewHolder)vh).countDownTimer.cancel();
        }
    }

    /**
     * 1 marks a native ad and 0 a scheduled event; onCreateViewHolder and onBindViewHolder branch
     * on these two values.
     */
    @Override
    public int getItemViewType(int i) {
        if (this.events.get(i) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Event rows reset their countdown and icon state first, then set type-specific views,
     * description, date, title, play overlay and translation toggle in that order. Ad rows
     * register their asset views with the NativeAdView and show or hide each asset based on
     * whether the ad provides it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        if (getItemViewType(i) == 0) {
            EventViewHolder evh = (EventViewHolder)vh;
            ScheduledEventData item = ((ScheduledEventData)this.events.get(i));

            // Collects an optional type label plus newline; the title is appended to it further
            // down, and live events may also get an end time.
            String labelString = "";

            // Load image
            Activity activity = this.activity;
            // Loads the cover image, showing the 16:9 placeholder until it arrives; DATA caches
            // the fetched source data on disk.
            Glide.with(activity).load(item.getImage()).placeholder(R.drawable.placeholder_16_9).diskCacheStrategy(DiskCacheStrategy.DATA).into(evh.coverImage);

            // Reset countdown
            if (evh.countDownTimer != null) {
                // The holder may still carry a timer from an item it showed before; cancelling it
                // first keeps that timer from overwriting this row.
                evh.countDownTimer.cancel();
            }

            if (evh.countdownContainer != null) {
                // Hidden by default; only the live and upcoming/launch branches below show it
                // again.
                evh.countdownContainer.setVisibility(View.GONE);
            }

            // Handle icon and play button
            if (item.getType() != null && item.getType().equals("live")) {
                evh.playOverlay.setVisibility(View.VISIBLE);
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_fiber_manual_record_red_24dp));
                // Live events get a label line above the title.
                labelString = this.activity.getString(R.string.live) + "\n";

                // Display timestamp for live event
                evh.dateView.setVisibility(View.VISIBLE);
                if (item.getFirstAiredDateTimestamp() != null && !item.getFirstAiredDateTimestamp().isEmpty()) {
                    try {
                        // The timestamp is in Unix seconds, so it is multiplied by 1000 to get the
                        // milliseconds Date expects.
                        Date date = new Date(Long.parseLong(item.getFirstAiredDateTimestamp()) * 1000); // Create a Date object with the long parameter in milliseconds
                        // Long date with short time, in the locale from the activity's
                        // configuration.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance(SimpleDateFormat.LONG, SimpleDateFormat.SHORT, activity.getResources().getConfiguration().locale);
                        String formattedDate = dateFormat.format(date); // Format the date in the user's locale
                        evh.dateView.setText(formattedDate);
                    } catch (NumberFormatException e) {
                        // Timestamp is not a valid long number, hide the date
                        evh.dateView.setVisibility(View.GONE);
                    }
                } else {
                    evh.dateView.setVisibility(View.GONE);
                }

                // Display status text for live event
                if (item.getStatus() != null && !item.getStatus().trim().isEmpty()) {
                    // For a live event the countdown area holds only the status text; the digit
                    // units are hidden.
                    evh.countdownContainer.setVisibility(View.VISIBLE);
                    evh.unitsContainer.setVisibility(View.GONE);
                    evh.countdownStatusView.setVisibility(View.VISIBLE);
                    evh.countdownStatusView.setText(item.getStatus());
                } else {
                    evh.countdownContainer.setVisibility(View.GONE);
                }
            } else if (item.getType() != null && (item.getType().equals("upcoming") || item.getType().equals("launch"))) {
                // The overlay visibility set here is replaced by the check after the title is set,
                // which shows it only for live and video items.
                evh.playOverlay.setVisibility(View.VISIBLE);
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.themed_baseline_schedule_24));

                // Display timestamp for upcoming event
                evh.dateView.setVisibility(View.VISIBLE);
                // Unlike the live branch, a missing or unparsable start time shows the TBD string
                // here instead of hiding the date.
                if (item.getFirstAiredDateTimestamp() != null && !item.getFirstAiredDateTimestamp().isEmpty()) {
                    try {
                        Date date = new Date(Long.parseLong(item.getFirstAiredDateTimestamp()) * 1000); // Create a Date object with the long parameter in milliseconds
                        DateFormat dateFormat = DateFormat.getDateTimeInstance(SimpleDateFormat.LONG, SimpleDateFormat.SHORT, activity.getResources().getConfiguration().locale);
                        String formattedDate = dateFormat.format(date); // Format the date in the user's locale
                        evh.dateView.setText(formattedDate);
                    } catch (NumberFormatException e) {
                        // Reached when the stored start time is not a number.
                        evh.dateView.setText(activity.getString(R.string.countdown_tbd));
                    }
                } else {
                    evh.dateView.setText(activity.getString(R.string.countdown_tbd));
                }

                // Set up countdown for upcoming event
                evh.countdownContainer.setVisibility(View.VISIBLE);
                if (item.getFirstAiredDateTimestamp() != null && !item.getFirstAiredDateTimestamp().isEmpty()) {
                    try {
                        // Milliseconds from now until the start; zero or less means the start has
                        // already passed.
                        long remainingTime = Long.parseLong(item.getFirstAiredDateTimestamp()) * 1000 - System.currentTimeMillis();

                        // Display countdown only if the launch date is in the future
                        if (remainingTime > 0) {
                            evh.unitsContainer.setVisibility(View.VISIBLE);
                            evh.countdownStatusView.setVisibility(View.GONE);

                            // A timer was already cancelled when binding began; cancelling again
                            // here is harmless.
                            if (evh.countDownTimer != null) {
                                evh.countDownTimer.cancel();
                            }

                            // Ticks once per second until the remaining time runs out; the timer
                            // is kept on the holder so it can be cancelled on rebind or recycle.
                            evh.countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Stops the timer once the activity is gone so ticks no longer
                                    // write into its views.
                                    if (activity.isDestroyed()) {
                                        cancel();
                                        return;
                                    }
                                    bindCountdown(evh, millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown reaches zero the digits are swapped for
                                    // the "launched" text.
                                    evh.unitsContainer.setVisibility(View.GONE);
                                    evh.countdownStatusView.setVisibility(View.VISIBLE);
                                    evh.countdownStatusView.setText(activity.getString(R.string.countdown_launched));
                                }
                            }.start();

                            // Fills the digits right away so the row does not show old values from
                            // a previous item before the first tick.
                            bindCountdown(evh, remainingTime);

                        } else {
                            // Start time already passed: show the "launched" text instead of
                            // digits.
                            evh.unitsContainer.setVisibility(View.GONE);
                            evh.countdownStatusView.setVisibility(View.VISIBLE);
                            evh.countdownStatusView.setText(activity.getString(R.string.countdown_launched));
                        }
                    } catch (NumberFormatException e) {
                        // dateForCountdown timestamp is not a valid long number, hide countdown
                        evh.countdownContainer.setVisibility(View.GONE);
                    }
                } else {
                    // dateForCountdown timestamp is missing, hide countdown
                    evh.countdownContainer.setVisibility(View.GONE);
                }

            } else if (item.getType() != null && item.getType().equals("video")) {
                // Video, news, image, audio, mission and web each set their own icon and label; a
                // type not listed here leaves both as they were.
                evh.playOverlay.setVisibility(View.VISIBLE);
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.themed_baseline_tv_24));
                labelString = this.activity.getString(R.string.pref_header_video) + "\n";
            } else if (item.getType() != null && item.getType().equals("news")) {
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.themed_icons8_news));
                labelString = this.activity.getString(R.string.news) + "\n";
            } else if (item.getType() != null && item.getType().equals("image")) {
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_image_black_24dp));
                labelString = this.activity.getString(R.string.image) + "\n";
            } else if (item.getType() != null && item.getType().equals("audio")) {
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_megaphone));
                labelString = this.activity.getString(R.string.podcast) + "\n";
            } else if (item.getType() != null && item.getType().equals("mission")) {
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_rocket_24dp));
                labelString = this.activity.getString(R.string.mission) + "\n";
            } else if (item.getType() != null && item.getType().equals("web")) {
                evh.titleIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_public_black_24dp));
                labelString = this.activity.getString(R.string.article) + "\n";
            }

            // Write description
            if (item.getContent() != null && !item.getContent().isEmpty()) {
                // The description is trimmed, then any "h:mm a.m./p.m. EST" times in it are
                // converted to device time when the item has a timestamp.
                evh.contentView.setVisibility(View.VISIBLE);
                String content = item.getContent().trim();

                if (item.getTimestamp() != null && !item.getTimestamp().isEmpty()) {
                    try {
                        // Matches times such as "10:30 a.m. EST" or "9:05 P.m. EST": one or two
                        // hour digits, two minute digits, a.m. or p.m. with either case on the
                        // first letter, then EST.
                        final Pattern EST_PATTERN = Pattern.compile("\\b\\d{1,2}:\\d{2} [aApP]\\.m\\. EST\\b");
                        Matcher matcher = EST_PATTERN.matcher(content);

                        // Convert Unix timestamp to date
                        long timestamp = Long.parseLong(item.getTimestamp()) * 1000;
                        // The news timestamp supplies the calendar day for each converted time;
                        // the day is read in the device's default time zone.
                        Calendar newsDate = Calendar.getInstance();
                        newsDate.setTimeInMillis(timestamp);

                        // Replace times with local device time
                        StringBuffer sb = new StringBuffer();
                        // Each match is replaced in place; appendReplacement copies the text
                        // before the match, then appendTail adds the rest.
                        while (matcher.find()) {
                            // Strips " EST", leaving for example "10:30 a.m.".
                            String timeStr = matcher.group().replace(" EST", "").trim();
                            SimpleDateFormat SDF_12 = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

                            // Check if device is set to use 24-hour time
                            boolean is24Hour = android.text.format.DateFormat.is24HourFormat(activity);

                            SimpleDateFormat deviceSDF;
                            // Follows the device's 12/24-hour setting so converted times look like
                            // other times on the device.
                            if (is24Hour) {
                                deviceSDF = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            } else {
                                deviceSDF = new SimpleDateFormat("h:mm a", Locale.getDefault());
                            }

                            // Create a Date object for the time string and set the calendar's date to match the news date
                            String dateTimeStr = newsDate.get(Calendar.YEAR) + "-" + (newsDate.get(Calendar.MONTH) + 1) + "-" + newsDate.get(Calendar.DAY_OF_MONTH) + " " + timeStr;
                            // Calendar.MONTH is zero-based, hence the +1 above; "a.m."/"p.m."
                            // become "am"/"pm" so the English "h:mm a" pattern can parse, giving a
                            // string like "Y-M-D 10:30 am".
                            String replacement = dateTimeStr.replace("a.m.", "am").replace("p.m.", "pm");

                            // Parse the dateTimeStr to a Date object
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH);
                            // The matched time is read as New York local time on the news day, so
                            // daylight saving on that date is taken into account.
                            sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                            Date date = sdf.parse(replacement);

                            // Convert the input date to a Calendar object
                            Calendar inputCalendar = Calendar.getInstance();
                            inputCalendar.setTime(date);

                            // Set the time zone of the SimpleDateFormat object to the device's local time zone
                            deviceSDF.setTimeZone(TimeZone.getDefault());

                            // Convert Calendar object to date string in device's local time zone
                            String convertedTimeStr = deviceSDF.format(inputCalendar.getTime());

                            // The result contains only digits, colons, spaces and letters, so none
                            // of the $ or backslash characters that appendReplacement treats
                            // specially.
                            matcher.appendReplacement(sb, convertedTimeStr);
                        }
                        matcher.appendTail(sb);
                        // Content is replaced only after every match has parsed; a ParseException
                        // skips this and keeps the trimmed original text.
                        content = sb.toString();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                evh.contentView.setText(content);
                // The "read more" view is hidden in both branches.
                evh.readMoreView.setVisibility(View.GONE);
            } else {
                evh.contentView.setVisibility(View.GONE);
                evh.readMoreView.setVisibility(View.GONE);
            }

            // Display date for all item except upcoming and live, where we will display a countdown instead
            if (item.getType() == null || (!item.getType().equals("upcoming") && !item.getType().equals("launch") && !item.getType().equals("live"))) {
                // Live, upcoming and launch rows set their date above; every other type, including
                // a null type, shows its publish date here.
                if (item.getTimestamp() != null && !item.getTimestamp().trim().isEmpty()) {
                    // Unix seconds to milliseconds, as for the event start time.
                    Date date = new Date(Long.parseLong(item.getTimestamp()) * 1000); // Create a Date object with the long parameter in milliseconds
                    DateFormat dateFormat = DateFormat.getDateInstance(SimpleDateFormat.MEDIUM, activity.getResources().getConfiguration().locale);
                    String formattedDate = dateFormat.format(date); // Format the date in the user's locale
                    evh.dateView.setText(formattedDate);
                    evh.dateView.setVisibility(View.VISIBLE);
                } else if (item.getDate() != null && !item.getDate().trim().isEmpty()) {
                    // A value shaped like "yyyy-MM-ddTHH:mm:ssZ" becomes "yyyy-MM-dd HH:mm:ss" and
                    // is parsed in the device's default zone and locale.
                    String dateString = item.getDate().replace("T", " ").replace("Z", "");

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    try {
                        date = format.parse(dateString);
                    } catch (ParseException ignored) {}

                    // An unparsable date string leaves date null and hides the date view.
                    if (date != null) {
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, activity.getResources().getConfiguration().locale);
                        String formattedDate = dateFormat.format(date);
                        evh.dateView.setText(formattedDate);
                        evh.dateView.setVisibility(View.VISIBLE);
                    } else {
                        evh.dateView.setVisibility(View.GONE);
                    }
                } else {
                    evh.dateView.setVisibility(View.GONE);
                }
            }

            labelString += item.getTitle();

            // Live rows with an end time get an extra line giving that time in the locale's short
            // time format.
            if (item.getType() != null && item.getType().equals("live") && item.getEndDateTimestamp() != null && !item.getEndDateTimestamp().isEmpty()) {
                Date dateEnds = new Date(Long.parseLong(item.getEndDateTimestamp()) * 1000);
                DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, activity.getResources().getConfiguration().locale);
                String formattedDate = dateFormat.format(dateEnds); // Format the time in the user's locale

                String endTimeText = this.activity.getString(R.string.endsAt, formattedDate);
                labelString = labelString + "\n" + endTimeText;
            }
            evh.titleView.setText(labelString);

            // Final overlay decision: visible only for live and video, replacing whatever the type
            // branches set earlier.
            if (item.getType() != null && (item.getType().equals("live") || item.getType().equals("video"))) {
                evh.playOverlay.setVisibility(View.VISIBLE);
            } else {
                evh.playOverlay.setVisibility(View.GONE);
            }

            // Hides the play overlay for devs.com links
            if (item.getUrl() != null && item.getUrl().contains("devs.com")) {
                // URLs containing this host fragment never show the play overlay, even for live or
                // video.
                evh.playOverlay.setVisibility(View.GONE);
            }

            // Start translation section

            TranslationHelper translatorService = new TranslationHelper(activity.getBaseContext());

            Locale systemLocale = AppUtilities.getLocale(activity);
            String targetLanguage = systemLocale.getLanguage();
            String localLanguage = Locale.ENGLISH.getLanguage();

            // Compares the system language code with English's "en"; English devices get no
            // translation toggle.
            if (targetLanguage.equals(localLanguage)) {
                evh.seeTranslationView.setVisibility(View.GONE);
            } else {
                evh.seeTranslationView.setVisibility(View.VISIBLE);
                evh.seeTranslationView.setText(activity.getString(R.string.see_translation));
                // Saves the description as currently displayed, after time conversion, on the
                // holder for the click listener to use.
                evh.label = evh.contentView.getText().toString();
            }

            // The listener is attached in both cases, even when the toggle is hidden.
            evh.seeTranslationView.setOnClickListener(new ViewClickListener(this, evh, translatorService, 1));
        } else if (getItemViewType(i) == 1) {
            // Starts empty so a missing advertiser yields an empty prefix.
            String advertiserTxt = "";
            NativeAdViewHolder nativevh =(NativeAdViewHolder) vh;

            NativeAd nativeAd = (NativeAd)this.events.get(i);
            if (nativeAd != null) {
                // Registering each view with the NativeAdView tells the ads SDK which view shows
                // which asset.
                nativevh.nativeAdView.setHeadlineView(nativevh.titleView);
                nativevh.nativeAdView.setMediaView(nativevh.mediaView);
                nativevh.nativeAdView.setBodyView(nativevh.bodyView);
                nativevh.nativeAdView.setCallToActionView(nativevh.callToActionView);
                nativevh.nativeAdView.setIconView(nativevh.imageView);
                nativevh.nativeAdView.setAdvertiserView(nativevh.advertiserView);
                // This view is always hidden for ads; the ad icon goes into imageView instead.
                nativevh.iconView.setVisibility(View.GONE);

                // Headline prefixed with the advertiser
                String label = nativeAd.getHeadline();
                if (nativeAd.getAdvertiser() != null)
                    advertiserTxt = nativeAd.getAdvertiser();
                
                // The advertiser goes on the first line and the headline on the second; without an
                // advertiser the label starts with a bare newline.
                label = advertiserTxt + "\n" + label;


                // Headline
                if (nativeAd.getHeadline() != null) {
                    ((TextView)nativevh.nativeAdView.getHeadlineView()).setText(
                            label);
                    // The headline is hidden only when the ad has none.
                    nativevh.nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
                } else {
                    nativevh.nativeAdView.getHeadlineView().setVisibility(View.GONE);
                }

                // Media
                if (nativeAd.getMediaContent() != null) {
                    // The media content is shown in the MediaView when present, and the view is
                    // hidden otherwise.
                    nativevh.nativeAdView.setMediaView(nativevh.mediaView);
                    nativevh.mediaView.setMediaContent(nativeAd.getMediaContent());
                    nativevh.mediaView.setVisibility(View.VISIBLE);
                } else {
                    nativevh.mediaView.setVisibility(View.GONE);
                }

                // Body
                if (nativeAd.getBody() != null) {
                    ((TextView)nativevh.nativeAdView.getBodyView()).setText(
                            nativeAd.getBody());
                    nativevh.nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                } else {
                    nativevh.nativeAdView.getBodyView().setVisibility(View.GONE);
                }

                // Call To Action
                if (nativeAd.getCallToAction() != null) {
                    ((TextView)nativevh.nativeAdView.getCallToActionView()).setText(
                            nativeAd.getCallToAction());
                    nativevh.nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                } else {
                    nativevh.nativeAdView.getCallToActionView().setVisibility(View.GONE);
                }

                // Advertiser
                if (advertiserTxt != null) {
                    ((TextView)nativevh.nativeAdView.getAdvertiserView()).setText(advertiserTxt);
                    nativevh.nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                } else {
                    nativevh.nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                }

                // Icon
                NativeAd.Image icon = nativeAd.getIcon();
                if (icon != null && icon.getDrawable() != null) {
                    Drawable drawable = icon.getDrawable();
                    // Drawable request with the icon as its model
                    RequestBuilder<Drawable> request = Glide.with(this.activity).as(Drawable.class).load(drawable);
                    // Loads the ad's icon drawable through Glide into the title icon view, with
                    // the 16:9 placeholder.
                    request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .placeholder(R.drawable.placeholder_16_9)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(nativevh.imageView);
                    nativevh.nativeAdView.getIconView().setVisibility(View.VISIBLE);
                } else if (nativevh.nativeAdView.getIconView() != null) {
                    // No icon: hide the icon view if one is registered.
                    nativevh.nativeAdView.getIconView().setVisibility(View.GONE);
                }

                // Rating bar
                Double starRating = nativeAd.getStarRating();
                if (starRating != null) {
                    // The SDK returns the rating as a Double; RatingBar takes a float.
                    nativevh.ratingBar.setRating(nativeAd.getStarRating().floatValue());
                    nativevh.ratingBar.setVisibility(View.VISIBLE);
                } else {
                    nativevh.ratingBar.setVisibility(View.GONE);
                }
            } else {
                // A null entry hides the whole row instead of leaving empty ad views.
                nativevh.itemView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * View type 0 inflates an event row; any other value inflates the ad layout and looks up its
     * asset views once, so binding can reuse them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = ViewAndStringUtils.inflateView(viewGroup, R.layout.events_item, viewGroup, false);
            return new EventViewHolder(this, view);
        } else {
            View view = ViewAndStringUtils.inflateView(viewGroup, R.layout.nasa_plus_native_ads_layout, viewGroup, false);
            NativeAdViewHolder nativevh = new NativeAdViewHolder(view);
            // Each asset view is stored on the holder here and registered with the NativeAdView
            // during binding.
            nativevh.nativeAdView = (NativeAdView)view.findViewById(R.id.native_ad_view);
            nativevh.titleView = (TextView) view.findViewById(R.id.nasa_plus_title);
            nativevh.bodyView = (TextView) view.findViewById(R.id.nasa_plus_content);
            nativevh.callToActionView = (Button) view.findViewById(R.id.appinstall_call_to_action);
            TextView storeView = (TextView) view.findViewById(R.id.appinstall_store);
            TextView priceView = (TextView) view.findViewById(R.id.appinstall_price);
            nativevh.ratingBar = (RatingBar) view.findViewById(R.id.appinstall_stars);
            nativevh.mediaView = (MediaView) view.findViewById(R.id.nasa_plus_img_cover);
            // The lookup uses the play-overlay id; binding always hides this view for ads.
            nativevh.iconView = (ImageView) view.findViewById(R.id.gallery_item_play_overlay);
            nativevh.advertiserView = (TextView) view.findViewById(R.id.nasa_plus_date_textview);
            nativevh.imageView = (ImageView) view.findViewById(R.id.nasa_plus_title_icon);

            int screenWidthInPx = activity.getResources().getDisplayMetrics().widthPixels;
            // Sets the media height to 16:9 of the screen width; a 1080 px wide screen gives 1080
            // * 9 / 16 = 607 px after integer division.
            int heightInPx = (screenWidthInPx * 9) / 16;
            ViewGroup.LayoutParams layoutParams = nativevh.mediaView.getLayoutParams();
            // The height is set only if the view already has layout params.
            if (layoutParams != null) {
                layoutParams.height = heightInPx;
                nativevh.mediaView.setLayoutParams(layoutParams);
            }

            return nativevh;
        }
    }
}
