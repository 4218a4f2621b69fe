/*
 * Holds the views of one event row and turns a tap on it into navigation. The constructor finds
 * each child view, sizes the cover image to a 16:9 box across the screen width and registers the
 * holder as the row's click listener. onClick reads the ScheduledEventData at the holder's
 * position in the adapter's events list and tests a fixed series of rules in order, from internal
 * screens to video players, external links and a coming-soon toast; the first rule that matches
 * acts and returns, and an item matching none does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.ScheduledEventData;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean pending;
    public String label;
    public final TextView contentView;
    public final TextView countdownStatusView;
    public final ImageView coverImage;
    public final TextView dateView;
    public final TextView daysValue;
    public final View countdownContainer;
    public final ImageView titleIcon;
    public final TextView hoursValue;
    public final TextView seeTranslationView;
    public CountDownTimer countDownTimer;
    public final TextView minutesValue;
    public final ImageView playOverlay;
    public final TextView readMoreView;
    public final TextView secondsValue;
    public final TextView titleView;
    public final View unitsContainer;
    /**
     * Owning adapter; its activity gives the screen width here and is the launch context in
     * onClick, and its events list is indexed by adapter position.
     */
    public final EventsAdapter adapter;

    public EventViewHolder(EventsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.nasa_plus_title);
        this.coverImage = (ImageView) view.findViewById(R.id.nasa_plus_img_cover);
        this.playOverlay = (ImageView) view.findViewById(R.id.gallery_item_play_overlay);
        this.contentView = (TextView) view.findViewById(R.id.nasa_plus_content);
        this.readMoreView = (TextView) view.findViewById(R.id.read_more_id);
        this.dateView = (TextView) view.findViewById(R.id.nasa_plus_date_textview);
        this.countdownContainer = view.findViewById(R.id.nasa_plus_countdown_container);
        this.unitsContainer = view.findViewById(R.id.countdown_units_container);
        this.countdownStatusView = (TextView) view.findViewById(R.id.countdown_status_text);
        this.daysValue = (TextView) view.findViewById(R.id.countdown_days_value);
        this.hoursValue = (TextView) view.findViewById(R.id.countdown_hours_value);
        this.minutesValue = (TextView) view.findViewById(R.id.countdown_min_value);
        this.secondsValue = (TextView) view.findViewById(R.id.countdown_sec_value);
        this.titleIcon = (ImageView) view.findViewById(R.id.nasa_plus_title_icon);
        this.seeTranslationView = (TextView) view.findViewById(R.id.nasa_plus_see_translation);
        // Cover height is 9/16 of the screen width, multiplied before dividing so integer division
        // truncates only once: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
        int screenWidth = adapter.activity.getResources().getDisplayMetrics().widthPixels;
        int coverHeight = (screenWidth * 9 / 16);
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        // A view without layout params keeps its inflated height.
        if (lp != null) {
            lp.height = coverHeight;
            coverImage.setLayoutParams(lp);
        }
        // Makes the whole row the click target, so a tap anywhere on it reaches onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ScheduledEventData item;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, for example during a pending update; such taps are ignored.
        int pos = getAdapterPosition();
        if (pos >= 0) {
            item = (ScheduledEventData) adapter.events.get(pos);
            if (adapter.activity != null && item != null) {
                Activity activity = adapter.activity;
                // Title, type and the joined link, endpoint and URL are lowercased with
                // Locale.ROOT so the keyword tests below match regardless of case and of the
                // device language.
                String tit = item.getTitle() != null ? item.getTitle() : "";
                tit = tit.toLowerCase(Locale.ROOT);
                String ty = item.getType() != null ? item.getType().trim() : "";
                ty = ty.toLowerCase(Locale.ROOT);
                StringBuilder sb = new StringBuilder("");
                ChampionBadgeUtil.Companion.appendWithSpace(sb, item.getLink());
                ChampionBadgeUtil.Companion.appendWithSpace(sb, item.getEndpoint());
                ChampionBadgeUtil.Companion.appendWithSpace(sb, item.getUrl());
                String lw = sb.toString().toLowerCase(Locale.ROOT);
                // Rule order matters: sighting detection wins over launch or landing detection,
                // which wins over the live-view check, even when an item's text would match
                // several.
                if (ChampionBadgeUtil.Companion.isSightingEvent(ty, tit, lw)) {
                    activity.startActivity(new Intent(activity, PassesActivity.class));
                    activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
                    return;
                }
                if (ChampionBadgeUtil.Companion.isLaunchOrLanding(tit, lw)) {
                    activity.startActivity(new Intent(activity, EventsActivity.class));
                    activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
                    return;
                }
                // A title containing "live view", or joined address text containing the literal
                // domain, opens the main screen instead of the item itself.
                if (tit.contains("live view") || tit.contains("live views") || lw.contains("eyes.nasa.gov")) {
                    ChampionBadgeUtil.Companion.openMainActivity(activity);
                    return;
                }
                // URLs containing this host fragment end the click with no action, before any
                // player or link handling.
                if (item.getUrl() != null && item.getUrl().contains("devs.com")) {
                    return;
                }
                // Unlike ty above, sType is only trimmed, not lowercased, so these exact-case
                // comparisons treat "Video" as an unknown type. A URL that is blank or the text
                // "null" in any case counts as absent.
                String sType = item.getType() != null ? item.getType().trim() : "";
                if ((sType.equals("video") || sType.equals("live")) && item.getUrl() != null && !item.getUrl().trim().isEmpty() && !item.getUrl().trim().equalsIgnoreCase("null")) {
                    // The player is named by class string within the app's own package; the first
                    // name is the default, and the events player is used when the tap comes from
                    // EventsActivity.
                    String packageName = "com.talnotor.iss_free.activies.VideoPlayerFromNasaPlus";
                    String className = "com.talnotor.iss_free.activies.VideoPlayerFromEvents";
                    if (activity instanceof EventsActivity) {
                        packageName = className;
                    }
                    Intent in = new Intent();
                    in.setClassName(activity.getPackageName(), packageName);
                    // The player receives the URL, content, title and timestamp under these extra
                    // keys.
                    in.putExtra("video_url", item.getUrl());
                    in.putExtra("video_description", item.getContent());
                    in.putExtra("video_title", item.getTitle());
                    in.putExtra("timestamp", item.getTimestamp());
                    activity.startActivity(in);
                    activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
                    return;
                }
                // Launch items play their link rather than their URL, with the same player choice
                // and extras as above.
                if (sType.equals("launch") && item.getLink() != null && !item.getLink().trim().isEmpty()) {
                    String packageName = "com.talnotor.iss_free.activies.VideoPlayerFromNasaPlus";
                    String className = "com.talnotor.iss_free.activies.VideoPlayerFromEvents";
                    if (activity instanceof EventsActivity) {
                        packageName = className;
                    }
                    Intent in = new Intent();
                    in.setClassName(activity.getPackageName(), packageName);
                    in.putExtra("video_url", item.getLink());
                    in.putExtra("video_description", item.getContent());
                    in.putExtra("video_title", item.getTitle());
                    in.putExtra("timestamp", item.getTimestamp());
                    activity.startActivity(in);
                    activity.overridePendingTransition(R.anim.enter_b, R.anim.exit_a);
                    return;
                }
                // Remaining items open the first non-blank of link, then endpoint, then, for image
                // items, the image address, through AdSizeHelper.openLink.
                if (item.getLink() != null && !item.getLink().trim().isEmpty()) {
                    AdSizeHelper.openLink(activity, item.getLink());
                    return;
                }
                if (item.getEndpoint() != null && !item.getEndpoint().trim().isEmpty()) {
                    AdSizeHelper.openLink(activity, item.getEndpoint());
                    return;
                }
                if (item.getType() != null && item.getType().trim().equals("image") && item.getImage() != null && !item.getImage().trim().isEmpty()) {
                    AdSizeHelper.openLink(activity, item.getImage());
                    return;
                }
                Pattern numericPattern = TimestampPatterns.NUMERIC;
                // noPlayableLink ends true only for video or live items whose URL is absent and
                // whose link and endpoint are both blank; every other case resets it to false.
                String type = item.getType() != null ? item.getType().trim() : "";
                boolean noPlayableLink = false;
                if ("video".equals(type) || "live".equals(type)) {
                    if (item.getUrl() == null || item.getUrl().trim().isEmpty() || item.getUrl().trim().equalsIgnoreCase("null")) {
                        noPlayableLink = true;
                    }
                    if (noPlayableLink && (item.getLink() == null || item.getLink().trim().isEmpty()) && (item.getEndpoint() == null || item.getEndpoint().trim().isEmpty())) {
                        noPlayableLink = true;
                    } else {
                        noPlayableLink = false;
                    }
                }
                boolean isFuture = false;
                // isFuture decides between the coming-soon toast and the mission fallback; it is
                // computed only for items with no playable link.
                if (noPlayableLink) {
                    String type2 = item.getType() != null ? item.getType().trim() : "";
                    isFuture = "video".equals(type2) || "live".equals(type2);
                    if (isFuture) {
                        // check if url invalid
                        isFuture = item.getUrl() == null || item.getUrl().trim().isEmpty() || item.getUrl().trim().equalsIgnoreCase("null");
                        if (isFuture) {
                            long ts = -1;
                            // a numeric first-aired timestamp decides alone, without falling back to the dates
                            boolean numericFirstAired = false;
                            String fad = item.getFirstAiredDateTimestamp();
                            if (!TextUtils.isEmpty(fad)) {
                                fad = fad.trim();
                                if (TimestampPatterns.NUMERIC.matcher(fad).matches()) {
                                    numericFirstAired = true;
                                    try {
                                        ts = Long.parseLong(fad);
                                        // Digit strings of up to 10 characters are read as seconds
                                        // and scaled to milliseconds, 11 to 13 as milliseconds,
                                        // longer ones as unusable: "1234567890" becomes
                                        // 1234567890000, while a 14-digit value gives -1. A value
                                        // too large for a long also gives -1.
                                        ts = fad.length() <= 10 ? (ts * 1000L) : ((fad.length() <= 13) ? ts : -1L);
                                    } catch (NumberFormatException e) {
                                        ts = -1;
                                    }
                                }
                            }
                            if (!numericFirstAired) {
                                // The date field is tried before the timestamp field, and the
                                // first one that parses supplies ts.
                                String[] candidates = new String[]{item.getDate(), item.getTimestamp()};
                                for (String s : candidates) {
                                    if (!TextUtils.isEmpty(s)) {
                                        s = s.trim();
                                        // Patterns are tried in this order and the first success
                                        // wins; DateFormat.parse may stop before the end of the
                                        // text, so a value with trailing characters is taken by
                                        // the first pattern its leading part fits.
                                        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
                                        Long t = null;
                                        int i1 = 0;
                                        while (i1 < patterns.length) {
                                            String p = patterns[i1];
                                            try {
                                                DateFormat fmt = new SimpleDateFormat(p, Locale.US);
                                                // Only patterns with a literal Z are read as UTC;
                                                // the others use the device's default time zone.
                                                if (p.contains("'Z'")) {
                                                    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                }
                                                fmt.setLenient(true);
                                                // A failed parse throws ParseException, which moves
                                                // on to the next pattern; if none matches, t stays
                                                // null and the next candidate field is tried.
                                                Date dd = fmt.parse(s);
                                                if (dd != null) {
                                                    t = dd.getTime();
                                                    break;
                                                }
                                            } catch (ParseException parseException) {
                                            }
                                            i1++;
                                        }
                                        if (t != null) {
                                            ts = t;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no usable time, live items count as upcoming and video items do
                            // not; otherwise the item is upcoming only if its time is after now.
                            if (ts < 0) {
                                isFuture = "live".equals(type2);
                            } else {
                                isFuture = ts > System.currentTimeMillis();
                            }
                        }
                    }
                }
                if (isFuture) {
                    Toast.makeText(activity, R.string.nasa_plus_coming_soon, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Last rule: mission items with an image open it; an item that reaches past this
                // check produces no action.
                if ("mission".equals(type) && item.getImage() != null && !item.getImage().trim().isEmpty()) {
                    AdSizeHelper.openLink(activity, item.getImage());
                    return;
                }
            }
        }
    }
}
