/*
 * Builds a list of Help cards in onCreate and shows them through the inner HelpAdapter, each card
 * carrying a title, a text and up to two labelled actions. Which cards appear depends on the
 * launching intent's extra. The static helpers take the activity as an argument and act on it:
 * finishing it, logging an analytics event, opening the mail chooser or showing a thank-you
 * snackbar. The feedback button gets a ClickHandler4, and a ScreenAdHelper loads an ad once the
 * list is set up. items must be filled before the adapter is attached, because the adapter reads
 * it directly by position.
 */
package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.Help;

import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.AppInfoUtils;
import unnamed.CardItemViewHolder;
import unnamed.ClickHandler4;
import unnamed.HelpActionCallback;
import unnamed.HelpActionHandler;
import unnamed.HelpClickListener;
import unnamed.HelpFeedbackCallback;
import unnamed.HelpFeedbackCallback2;
import unnamed.ScreenAdHelper;

/**
 * Help and feedback: cards for the usual problems (black video, sped-up video, stars, Play
 * services) with what to do, and a button to write to support. The video cards show only when
 * the caller says a video is involved (extra "isVideoAvailable", default true).
 */
public class HelpActivity extends AppCompatActivity {
    /**
     * Read in onCreate with a default of true, so a caller that omits it gets all four cards;
     * false drops the first two.
     */
    public static final String EXTRA_VIDEO_AVAILABLE = "isVideoAvailable";

    /**
     * Card order is insertion order: black screen, timelapse, stars, Play services data, the first
     * two only when video is involved.
     */
    public final ArrayList<Help> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public ScreenAdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.menu_help_and_feedback);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent().getBooleanExtra(EXTRA_VIDEO_AVAILABLE, true)) {
            // The two null arguments leave one action slot empty; bindButton hides the button of
            // any slot that has no callback.
            items.add(new Help(getString(R.string.help_black_screen_title), getString(R.string.help_black_screen_text),
                    null, null, getString(R.string.help_report), new HelpFeedbackCallback2(this)));
            items.add(new Help(getString(R.string.help_timelapse_title), getString(R.string.help_timelapse_text),
                    null, null, getString(R.string.help_helpful), new HelpFeedbackCallback(this)));
        }
        items.add(new Help(getString(R.string.help_stars_title), getString(R.string.help_stars_text),
                null, null, getString(R.string.help_helpful), new HelpActionHandler(this)));
        items.add(new Help(getString(R.string.help_clear_gms_data_title), getString(R.string.help_clear_gms_data_text),
                null, null, getString(R.string.help_open_settings), new HelpActionCallback(this)));

        recyclerView = findViewById(R.id.help_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HelpAdapter());
        findViewById(R.id.help_feedback_button).setOnClickListener(new ClickHandler4(this, 11));

        adHelper = new ScreenAdHelper(this);
        adHelper.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whatever screen started this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void finishActivity(HelpActivity activity) {
        activity.finish();
    }

    public static void trackEvent(HelpActivity activity, String event) {
        Analytics.getInstance().logRawEvent(activity, event);
    }

    /** Opens the mail app to write to support, with the app and device versions filled in. */
    public static void sendSupportEmail(HelpActivity activity, String subject) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle that scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email_to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body starts with two blank lines, so the user writes above the appended app name,
        // version, Android release, manufacturer and model.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + activity.getString(R.string.app_name) + " " + AppInfoUtils.getVersionName(activity)
                + ", Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback_title)));
    }

    public static void showThanksSnackbar(HelpActivity activity) {
        // Anchored to the list, so it needs onCreate to have run and recyclerView to be set.
        Snackbar.make(activity.recyclerView, R.string.help_thanks, Snackbar.LENGTH_LONG).show();
    }

    /** Binds the help cards; a button shows only when its card has an action for it. */
    final class HelpAdapter extends RecyclerView.Adapter<CardItemViewHolder> {
        @Override
        public CardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_card, parent, false);
            CardItemViewHolder holder = new CardItemViewHolder(view);
            // Views are looked up once per holder and kept in its fields, so binding does not
            // search the view tree.
            holder.titleView = view.findViewById(R.id.help_card_title);
            holder.subtitleView = view.findViewById(R.id.help_card_text);
            holder.primaryButton = view.findViewById(R.id.help_card_first_action);
            holder.secondaryButton = view.findViewById(R.id.help_card_second_action);
            return holder;
        }

        @Override
        public void onBindViewHolder(CardItemViewHolder holder, int position) {
            Help help = items.get(position);
            holder.titleView.setText(help.getTitle());
            holder.subtitleView.setText(help.getDescription());
            // The primary listener calls the callback's onAction with the holder; a null callback
            // yields a null listener, which hides the button.
            bindButton(holder.primaryButton, help.getFirstActionLabel(), help.getFirstActionCallback() == null ? null
                    : v -> help.getFirstActionCallback().onAction(holder));
            // The secondary slot wraps the card and holder in HelpClickListener instead of a
            // lambda.
            bindButton(holder.secondaryButton, help.getSecondActionLabel(), help.getSecondActionCallback() == null ? null
                    : new HelpClickListener(help, holder));
        }

        private void bindButton(Button button, String label, View.OnClickListener action) {
            // Visibility follows the listener, not the label, so a label without a callback stays
            // hidden. Holders are recycled, so every bind must set visibility, text and listener
            // again, including clearing an old listener with null.
            button.setVisibility(action == null ? View.GONE : View.VISIBLE);
            button.setText(label);
            button.setOnClickListener(action);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
