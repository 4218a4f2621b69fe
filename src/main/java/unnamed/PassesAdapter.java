/*
 * Feeds a RecyclerView of pass cards from a list of PassCardObject items, and each item reports
 * its own view type code: 0 simple pass, 1 visible pass, 2 info card, 3 header, 4 ad placeholder,
 * 5 location header. onCreateViewHolder inflates a layout for each code and caches its child views
 * in a holder. onBindViewHolder casts the item at the position to the class that code implies and
 * fills those views. Bound cards carry their item as a view tag, with the adapter as the shared
 * click listener, so onClick reads the tag and routes to PassesActivity. Clicks need
 * passesActivity, while resource strings and image loading use the separate activity field.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.PassCardObject;
import com.talnotor.iss_free.entity.PassHeader;
import com.talnotor.iss_free.entity.PassLocationHeader;
import com.talnotor.iss_free.entity.VisiblePassMessageInfo;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public final class PassesAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Gates all click handling: binding attaches listeners only when it is set, and onClick
     * returns at once when it is null.
     */
    public PassesActivity passesActivity;
    /**
     * Raw list: every element must be a PassCardObject, and the element at a position must be the
     * class that binding casts to for its type code, or a ClassCastException follows.
     */
    public List items;
    /** Shared ad view that is moved into the ad placeholder row. */
    public FrameLayout adPlaceholder;

    /**
     * Used for plural strings in location rows and as the Glide context in info rows, with no null
     * check. It must therefore be set before a location row with counts shown, or an info row with
     * an image, is bound.
     */
    public PassesActivity activity;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Id derived from the hash of the item's toString, so items whose toString results match
        // share an id.
        return ((PassCardObject) items.get(position)).toString().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own layout; a code outside the cases in onCreateViewHolder falls to
        // the default layout.
        return ((PassCardObject) items.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the type stored in the holder at creation rather than asking the item again,
        // so the holder cast below matches the class onCreateViewHolder built for that type.
        int viewType = viewHolder.getItemViewType();
        // Fields are read once into locals and used for the whole bind.
        PassesActivity passesActivityCopy = passesActivity;
        List copyItems = items;

        switch(viewType) {
            // simple pass card
            case 0:
                PassSimpleViewHolder passSimpleViewHolder =
                        (PassSimpleViewHolder) viewHolder;

                // Binding is skipped for a null or empty list, which leaves a recycled holder
                // showing its previous content.
                if (copyItems != null && !copyItems.isEmpty()) {
                    // Times use the default locale's medium time format; each of the three labels
                    // here builds its own formatter.
                    Pass pass = (Pass) copyItems.get(position);

                    //start time
                    String startTimeStr = DateFormat
                            .getTimeInstance(DateFormat.MEDIUM)
                            .format(pass.getStartTimeCalendar().getTime());
                    passSimpleViewHolder.startTimeView.setText(startTimeStr);

                    //end time
                    String endTimeStr = DateFormat
                            .getTimeInstance(DateFormat.MEDIUM)
                            .format(pass.getEndTimeCalendar().getTime());
                    passSimpleViewHolder.endTimeView.setText(endTimeStr);

                    //max elevation time
                    String maxElevTimeStr = DateFormat
                            .getTimeInstance(DateFormat.MEDIUM)
                            .format(pass.getMaxElevTimeCalendar().getTime());
                    passSimpleViewHolder.maxElevTimeView.setText(maxElevTimeStr);

                    //set click listener
                    if (passesActivityCopy != null) {
                        // The adapter is the one shared listener; the tag set next tells onClick
                        // which pass was tapped.
                        passSimpleViewHolder.cardView.setOnClickListener(this);
                        passSimpleViewHolder.cardView.setTag(pass);
                    }
                }
                break;
            // visible pass card
            case 1:

                PassViewHolder passViewHolder = (PassViewHolder) viewHolder;

                if (copyItems != null && !copyItems.isEmpty()) {
                    final Pass pass = (Pass) copyItems.get(position);

                    /*
                     * Estimated magnitude from the pass range, mapped to a
                     * visibility percentage for the progress bar.
                     */
                    double magnitude = Math.log(pass.getRange() / 1000.0) * 5.0 + -0.4;
                    String magString = String.format(Locale.US, "Mag %.1f", magnitude);

                    // Maps magnitude linearly to percent, where magnitude 10 gives 0 and magnitude
                    // -5 gives 100. Example: getRange() of 1000 gives ln(1) = 0, so magnitude -0.4
                    // and percent (0.4 + 10) * 100 / 15 = 69.33.
                    double percentage = (magnitude * -1.0 + 10.0) * 100.0 / 15.0;
                    // The cast truncates toward zero, so 69.33 becomes 69; magnitudes above 10
                    // give negative values, e.g. 11 gives -6.
                    int percentageInt = (int) percentage;

                    // One formatter serves the three times below. The start and end labels here
                    // use the illuminated times instead of the raw ones.
                    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);

                    //start time
                    String startTime = df
                            .format(pass.getStartTimeIlumCalendar().getTime());
                    // titleView, subtitleView and timeView were mapped in onCreateViewHolder to
                    // the start, max elevation and end time views.
                    passViewHolder.titleView.setText(startTime);

                    //end time
                    String endTime = df
                            .format(pass.getEndTimeIlumCalendar().getTime());
                    passViewHolder.timeView.setText(endTime);

                    //max elevation time
                    String maxElevTimeStr = df
                            .format(pass.getMaxElevTimeCalendar().getTime());
                    passViewHolder.subtitleView.setText(maxElevTimeStr);

                    //visibility
                    passViewHolder.boundPosition = percentageInt;
                    ProgressBar progressBar = passViewHolder.progressBar;
                    progressBar.setMax(10000);
                    // Reset to 0 so the animation below always starts from an empty bar, even on a
                    // recycled holder.
                    progressBar.setProgress(0);
                    // The flag lives on the Pass, so each pass animates only on its first bind;
                    // later binds, such as after scrolling back, set the final level at once.
                    if (!pass.isProgressBarAnimated()) {
                        // Animates the bar's progress property from 0 to percent * 100 over 1400
                        // ms, beginning 300 ms after start().
                        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress",
                                progressBar.getProgress(), passViewHolder.boundPosition * 100);
                        animation.setDuration(1400);
                        animation.setStartDelay(300);
                        animation.start();
                        // Marked right away, not when the animation ends, so a rebind during the
                        // delay or the animation takes the direct path.
                        pass.setProgressBarAnimated(true);
                    } else {
                        progressBar.setProgress(passViewHolder.boundPosition * 100);
                    }

                    if (passesActivityCopy != null) {
                        passViewHolder.cardView.setOnClickListener(this);
                        passViewHolder.cardView.setTag(pass);
                    }

                    // Logs the pass details on every bind of a visible pass.
                    IssLiveUtils.logDebug("VisiblePasses", pass.getFullInfo());
                }
                break;
            // header card
            case 3:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

                if (copyItems != null && !copyItems.isEmpty()) {
                    final PassHeader headerInfo = (PassHeader) copyItems.get(position);
                    String title = headerInfo.getTitle();

                    headerViewHolder.titleView.setText(title);

                    // Header tags reach onClick, which acts only on PassLocationHeader and Pass
                    // tags.
                    if (passesActivityCopy != null) {
                        headerViewHolder.cardView.setOnClickListener(this);
                        headerViewHolder.cardView.setTag(headerInfo);
                    }
                }
                break;
            // location header card
            case 5:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

                if (copyItems != null && !copyItems.isEmpty()) {
                    PassLocationHeader locationInfo = (PassLocationHeader) copyItems.get(position);
                    String coordsLine = locationInfo.getCoordsLine();

                    if (locationInfo.hasPlaceName()) {
                        // Place name is the title
                        itemViewHolder.titleView.setText(locationInfo.getPlaceName());
                        // Coordinates are the subtitle
                        itemViewHolder.subtitleView.setText(coordsLine);
                        // Visibility is set in both branches because holders are recycled, and a
                        // prior bind may have hidden the subtitle.
                        itemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        // Coordinates are the title
                        itemViewHolder.titleView.setText(coordsLine);
                        itemViewHolder.subtitleView.setVisibility(View.GONE);
                    }

                    // The counts block is shown or hidden as a whole; its texts are rewritten only
                    // when it is shown.
                    if (locationInfo.isShowPassCounts()) {
                        // Use plurals resource; translators choose the correct form per Android plural rules
                        itemViewHolder.imageView.setVisibility(View.VISIBLE);
                        
                        // The count is passed twice: first to pick the plural form, then as the
                        // format argument. A count of 1 selects the singular form in English and
                        // fills in 1.
                        String nightSightingsText = activity
                                .getResources()
                                .getQuantityString(
                                        R.plurals.passes_location_card_night_sightings,
                                        locationInfo.getNightCount(),
                                        locationInfo.getNightCount()
                                );
                        itemViewHolder.timeView.setText(nightSightingsText);

                        String daylightPassesText = activity
                                .getResources()
                                .getQuantityString(
                                        R.plurals.passes_location_card_daylight_passes,
                                        locationInfo.getDaylightCount(),
                                        locationInfo.getDaylightCount()
                                );
                        itemViewHolder.dateView.setText(daylightPassesText);
                    } else {
                        // Hide the pass counts when they are not shown
                        itemViewHolder.imageView.setVisibility(View.GONE);
                    }

                    // The whole row is clickable, and onClick sends location header taps to
                    // openManualLocation.
                    if (passesActivityCopy != null) {
                        // Make the location header clickable
                        itemViewHolder.itemView.setOnClickListener(this);
                        itemViewHolder.itemView.setTag(locationInfo);
                    }
                }
                break;

            // info card
            case 2:
                CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;

                if (copyItems != null && !copyItems.isEmpty()) {
                    final VisiblePassMessageInfo passMessageInfo =
                            (VisiblePassMessageInfo) copyItems.get(position);
                    String caption = passMessageInfo.getCaption();

                    cardViewHolder.captionView.setText(caption);
                    cardViewHolder.titleView.setText(passMessageInfo.getTitle());
                    cardViewHolder.descriptionView.setText(passMessageInfo.getContentText());

                    // Glide loads the image asynchronously into the thumbnail, tied to the
                    // activity's lifecycle; no request is made when the item has no image.
                    if (passMessageInfo.getImage() != null) {
                        Glide.with(activity)
                                .load(passMessageInfo.getImage())
                                .into(cardViewHolder.thumbnailView);
                    }

                    // A button is shown only for non-null, non-empty text; otherwise it is hidden
                    // with GONE so it takes no space.
                    if (passMessageInfo.getFirstActionText() != null &&
                            !passMessageInfo.getFirstActionText().isEmpty()) {
                        cardViewHolder.firstActionButton.setVisibility(View.VISIBLE);
                        cardViewHolder.firstActionButton.setText(passMessageInfo.getFirstActionText());

                        // A click handler is attached only when the item supplies a callback; the
                        // button stays visible either way.
                        if (passMessageInfo.getFirstActionCallback() != null) {
                            cardViewHolder.firstActionButton.setOnClickListener(
                                    new PassMessageClickListener(passMessageInfo, cardViewHolder));
                        }
                    } else {
                        cardViewHolder.firstActionButton.setVisibility(View.GONE);
                    }

                    if (passMessageInfo.getSecondActionText() != null &&
                            !passMessageInfo.getSecondActionText().isEmpty()) {
                        cardViewHolder.secondActionButton.setVisibility(View.VISIBLE);
                        cardViewHolder.secondActionButton.setText(
                                passMessageInfo.getSecondActionText());
                        // Same rule as the first button, with its own listener class.
                        if (passMessageInfo.getSecondActionCallback() != null) {
                            cardViewHolder.secondActionButton.setOnClickListener(
                                    new SecondPassMessageClickListener(passMessageInfo,
                                            cardViewHolder));
                        }
                    } else {
                        cardViewHolder.secondActionButton.setVisibility(View.GONE);
                    }

                    if (passesActivityCopy != null) {
                        cardViewHolder.cardView.setOnClickListener(this);
                        cardViewHolder.cardView.setTag(passMessageInfo);
                    }
                }
                break;

            // native ad placeholder
            case 4:
                AdPlaceholderViewHolder nativeAdPlaceholderViewHolder
                        = (AdPlaceholderViewHolder) viewHolder;

                FrameLayout view = nativeAdPlaceholderViewHolder.adPlaceholder;
                // The row's frame is made visible before it is swapped out.
                view.setVisibility(View.VISIBLE);

                // The one shared ad view; it must be non-null here, since getParent is called on
                // it.
                FrameLayout adPlaceholderCopy = adPlaceholder;

                // Swap the placeholder row view for the shared ad view
                ViewGroup parent = (ViewGroup) view.getParent();
                // The row's own frame is replaced in place by the shared ad view at the same child
                // index, so the ad shows in whichever placeholder row was bound last.
                if (parent != null) {
                    int index = parent.indexOfChild(view);
                    ViewGroup viewParent = (ViewGroup) view.getParent();
                    if (viewParent != null) {
                        // After removal the holder's frame has no parent, so binding the same
                        // holder again skips the swap and leaves the ad view where it is.
                        viewParent.removeView(view);
                    }
                    ViewGroup adParent = (ViewGroup) adPlaceholderCopy.getParent();
                    if (adParent != null) {
                        // Android allows a view only one parent, and addView throws if the child
                        // still has one, so the ad view is first detached from any previous row.
                        adParent.removeView(adPlaceholderCopy);
                    }
                    parent.addView(adPlaceholderCopy, index);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        PassesActivity passesActivityCopy = passesActivity;

        // Without an activity there is nowhere to route the click.
        if (passesActivityCopy == null) return;

        Object object = v.getTag();
        // Tags that are null or not PassCardObject are ignored, as are all kinds except location
        // headers and passes.
        if (!(object instanceof PassCardObject)) return;

        PassCardObject passCardObject = (PassCardObject) object;

        // Handle location header click
        if (passCardObject instanceof PassLocationHeader) {
            // Let the activity open the manual location
            passesActivityCopy.openManualLocation();
            return;
        }

        if (!(passCardObject instanceof Pass)) return;

        Pass pass = (Pass) passCardObject;

        // Check if user has chosen to skip feature selection
        boolean dontAskAgain = AppPreferences.getBooleanPreference(
                passesActivityCopy,
                "feature_selection_dont_ask_again",
                false
        );

        // When the user has opted out of the chooser, the stored last choice decides, and an
        // absent choice defaults to sky_explorer.
        if (dontAskAgain) {
            // User has chosen not to ask again, use the last selected feature
            String lastFeature = AppPreferences.getStringPreference(
                    passesActivityCopy,
                    "feature_selection_last_choice",
                    "sky_explorer"
            );

            // Only the exact value radar_2d opens the radar; any other string, unknown ones
            // included, opens the sky explorer.
            if ("radar_2d".equals(lastFeature)) {
                passesActivityCopy.openRadar2d(pass);
            } else {
                passesActivityCopy.openSkyExplorer(pass, true);
            }
        } else {
            // Show feature selection dialog, but only if activity is not being destroyed
            if (!passesActivityCopy.isFinishing() && !passesActivityCopy.isDestroyed()) {
                // A dialog cannot be attached to a finishing or destroyed activity, so in that
                // case the tap is only logged.
                passesActivityCopy.showFeatureSelectionDialog(pass);
            } else {
                // Activity is being destroyed, only log
                IssLiveUtils.logDebug("PassesActivity", "Activity is finishing or destroyed, skipping feature selection dialog");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;

        // Inflating from the parent's context keeps its theme.
        LayoutInflater layoutInflater =
                LayoutInflater.from(parent.getContext());

        switch(viewType) {
            // simple pass card
            case 0:
                // Passing the parent with attachToRoot false applies the parent's layout params
                // while leaving attachment to RecyclerView.
                itemView = layoutInflater
                        .inflate(R.layout.card_pass_item, parent, false);

                PassSimpleViewHolder simpleViewHolder = new PassSimpleViewHolder(itemView);

                //assign fields
                simpleViewHolder.startTimeView =
                        itemView.findViewById(R.id.pass_start_time);
                simpleViewHolder.maxElevTimeView =
                        itemView.findViewById(R.id.pass_max_elevation_time);
                simpleViewHolder.endTimeView =
                        itemView.findViewById(R.id.pass_end_time);
                ProgressBar progressBar = itemView.findViewById(R.id.magBar);
                simpleViewHolder.cardView = itemView.findViewById(R.id.card_view);

                viewHolder = simpleViewHolder;
                break;
            // visible pass card
            case 1:
                itemView = layoutInflater
                        .inflate(R.layout.card_visible_pass_item, parent, false);

                PassViewHolder passViewHolder = new PassViewHolder(itemView);
                // The visible pass card uses the same view ids as the simple card but stores them
                // under title, subtitle and time names.
                passViewHolder.titleView = itemView.findViewById(R.id.pass_start_time);
                passViewHolder.subtitleView = itemView.findViewById(R.id.pass_max_elevation_time);
                passViewHolder.timeView = itemView.findViewById(R.id.pass_end_time);

                ProgressBar progressBar1 = itemView.findViewById(R.id.magBar);
                // The bar is kept in the holder because visible-pass binding sets and animates its
                // level.
                passViewHolder.progressBar = progressBar1;

                passViewHolder.cardView = itemView.findViewById(R.id.card_view);

                viewHolder = passViewHolder;
                break;
            // header card
            case 3:
                itemView = layoutInflater
                        .inflate(R.layout.header_passes_recycler_view_card_item, parent, false);

                HeaderViewHolder headerViewHolder =
                        new HeaderViewHolder(itemView);
                TextView captionView = itemView.findViewById(R.id.card_view_caption_id);
                headerViewHolder.titleView = itemView.findViewById(R.id.card_view_title_id);
                ImageView photoView = itemView.findViewById(R.id.img_thumbnail);
                TextView descriptionView = itemView.findViewById(R.id.card_view_description_id);
                headerViewHolder.cardView = itemView.findViewById(R.id.card_view);
                Button firstActionButton = itemView.findViewById(R.id.button_card_view_first_action_id);
                Button secondActionButton = itemView.findViewById(R.id.button_card_view_second_action_id);

                viewHolder = headerViewHolder;
                break;

            // native ad placeholder
            case 4:
                itemView = layoutInflater
                        .inflate(R.layout.passes_native_ad_recycler_view_card_item,
                                parent, false);
                AdPlaceholderViewHolder adPlaceholderViewHolder =
                        new AdPlaceholderViewHolder(itemView);
                // This frame is the one that binding swaps out for the shared ad view.
                adPlaceholderViewHolder.adPlaceholder =
                        itemView.findViewById(R.id.fl_adplaceholder);

                viewHolder = adPlaceholderViewHolder;
                break;

            // location header card
            case 5:
                // Use the dedicated layout for the location header
                itemView = layoutInflater
                        .inflate(R.layout.header_passes_location_card, parent, false);

                // imageView holds the counts block that binding shows or hides; timeView and
                // dateView hold the night and daylight texts.
                ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
                // Map views from the layout (header_passes_location_card)
                itemViewHolder.titleView = itemView.findViewById(R.id.passes_location_place_name);
                itemViewHolder.subtitleView = itemView.findViewById(R.id.passes_location_coords);
                itemViewHolder.imageView = itemView.findViewById(R.id.passes_location_counts);
                itemViewHolder.timeView = itemView.findViewById(R.id.passes_location_night_count);
                itemViewHolder.dateView = itemView.findViewById(R.id.passes_location_daylight_count);

                viewHolder = itemViewHolder;
                break;

            // info card
            case 2:
                itemView = layoutInflater
                        .inflate(R.layout.passes_info_recycler_view_card_item, parent, false);

                // No child views are looked up here; the holder is built from the row view alone.
                viewHolder = new CardViewHolder(itemView);
                break;

            default:
                // Any unknown type code gets this generic layout, and the default case in binding
                // leaves it unfilled.
                itemView = layoutInflater
                        .inflate(R.layout.passes_recycler_view_card_item, parent, false);

                viewHolder = new CardViewHolder(itemView);
        }
        return viewHolder;
    }
}
