/*
 * Shows chat rankings in a dialog: ranked rows, a summary with a translation toggle outside
 * English locales, the last update time and the user's personal stats. onViewCreated binds views,
 * renders rankings already cached in the ChatStatsRepository or shows the progress bar and
 * requests the latest, and loads user stats when an email argument exists. renderRankings rebuilds
 * all rows, resets summary state, stores the rankings in rankingData and calls bindPersonalStats,
 * which merges personal stats with the user's own ranking row. onPause clears avatar loads,
 * empties the list and saves the parent's star count; onResume redraws from rankingData.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatGamificationDialog extends DialogFragment {

    private static final String TAG = "ChatGamificationRefresh";
    private static final String ARG_USER_EMAIL = "userEmail";
    private static final String ARG_IS_ADMIN = "isAdmin";

    /**
     * Null when there are no arguments and empty when the key is absent; only a non-empty value
     * enables personal stats and the current-user check in renderRankings.
     */
    public String userEmail;

    /**
     * Source of rankings and user stats; its endBound holds the cached rankings that onViewCreated
     * and bindPersonalStats read. onCreate creates one only when none is set yet, so an instance
     * assigned earlier is kept.
     */
    public ChatStatsRepository rankingCache;
    /**
     * Rankings last passed to renderRankings, possibly null; onResume redraws from it and
     * bindPersonalStats prefers it over the cache.
     */
    public BadgeType rankingData;
    /**
     * Personal stats merged by bindPersonalStats; while null a fresh PersonalChatStats is used
     * instead.
     */
    public PersonalChatStats rankingStats;
    
    public LinearLayout rankingListContainer;
    public TextView rankingEmpty;
    public TextView rankingSummary;
    public TextView summaryToggle;
    public View translateContainer;
    public TextView lastUpdateText;
    public ProgressBar progressBar;
    /**
     * Summary translation state; renderRankings resets all five fields whenever it shows a new
     * summary.
     */
    public String summaryText = "";
    public String translatedSummary = "";
    public String originalLanguage = "";
    public boolean showingOriginal = false;
    public boolean translationLoaded = false;

    public View personalStatsMessage;
    public LinearLayout reciprocalRow;
    public LinearLayout scoreRow;
    public LinearLayout sentHourRow;
    public LinearLayout receivedHourRow;
    public TextView reciprocalText;
    public TextView rankScoreHourText;
    public TextView sentHourText;
    public TextView receivedHourText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            userEmail = getArguments().getString(ARG_USER_EMAIL, "");
            getArguments().getBoolean(ARG_IS_ADMIN, false);
        }
        if (rankingCache == null) {
            rankingCache = new ChatStatsRepository(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_chat_gamification, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows removed in onPause are rebuilt from the last rendered rankings.
        if (rankingListContainer != null && progressBar != null && rankingData != null
                && rankingListContainer.getChildCount() == 0) {
            renderRankings(rankingData);
        }
    }

    @Override
    public void onPause() {
        // Avatar image requests are cleared and the rows removed every time the dialog pauses.
        // onResume or a later view creation rebuilds the rows from the last rankings, the cache or
        // a fresh read.
        if (rankingListContainer != null) {
            Activity activity = getActivity();
            // Glide cannot be used with a destroyed activity, so clearing is skipped then, but the
            // rows are still removed below.
            if (activity != null && !activity.isDestroyed()) {
                try {
                    int childCount = rankingListContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = rankingListContainer.getChildAt(i);
                        if (child != null) {
                            CircleImageView avatar = child.findViewById(R.id.rank_avatar);
                            if (avatar != null) {
                                Glide.with(activity).clear(avatar);
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
            }
            rankingListContainer.removeAllViews();
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GamificationDialogListener) {
            ChatFragment chatFragment = (ChatFragment) (GamificationDialogListener) parent;
            if (chatFragment.getContext() != null) {
                // Keeps the larger of the saved and in-memory star counts so the saved value never
                // drops: saved 12 with starCount 9 keeps 12, saved 5 with starCount 9 saves 9.
                long max = Math.max(ChatPreferences.getSavedStarCount(chatFragment.getContext()), chatFragment.starCount);
                ChatPreferences.saveStarCount(chatFragment.getContext(), max);
            }
            chatFragment.updateStarCountFromButtonNow();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Caps the dialog width at the tablet max-width dimension; this runs in onStart because
        // the dialog window exists by then.
        ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_max_width, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rankingListContainer = view.findViewById(R.id.ranking_list_container);
        rankingEmpty = view.findViewById(R.id.ranking_empty);
        rankingSummary = view.findViewById(R.id.ranking_summary);
        summaryToggle = view.findViewById(R.id.ranking_summary_toggle_translation);
        translateContainer = view.findViewById(R.id.ranking_summary_translate_container);
        lastUpdateText = view.findViewById(R.id.ranking_last_update);
        progressBar = view.findViewById(R.id.ranking_progress);
        IssLiveUtils.logDebug(TAG, "onViewCreated: rankingSummary=" + (rankingSummary != null ? "ok" : "null"));

        personalStatsMessage = view.findViewById(R.id.personal_stats_message);
        reciprocalRow = view.findViewById(R.id.stats_row_reciprocal);
        scoreRow = view.findViewById(R.id.stats_row_score);
        sentHourRow = view.findViewById(R.id.stats_row_sent_hour);
        receivedHourRow = view.findViewById(R.id.stats_row_received_hour);
        reciprocalText = view.findViewById(R.id.stat_reciprocal);
        rankScoreHourText = view.findViewById(R.id.stat_rank_score_hour);
        sentHourText = view.findViewById(R.id.stat_sent_hour);
        receivedHourText = view.findViewById(R.id.stat_received_hour);

        ImageButton btnClose = view.findViewById(R.id.close_button);
        // The integer picks the listener's action for each control: 0 here, 1 for the refresh
        // button and 2 for the summary toggle.
        btnClose.setOnClickListener(new GamificationDialogClickListener(this, 0));

        Button btnRefresh = view.findViewById(R.id.button_refresh_chat_stats);
        if (btnRefresh != null) {
            btnRefresh.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(new GamificationDialogClickListener(this, 1));
        }

        // The translation controls appear only when the app locale's language is not English;
        // comparing language codes means every English region counts as English.
        if (summaryToggle != null && getContext() != null) {
            String lang = AppUtilities.getLocale(getContext()).getLanguage();
            boolean isEnglish = lang.equals(Locale.ENGLISH.getLanguage());
            if (isEnglish) {
                if (translateContainer != null) translateContainer.setVisibility(View.GONE);
            } else {
                if (translateContainer != null) translateContainer.setVisibility(View.VISIBLE);
                updateSummaryToggle(false);
                summaryToggle.setOnClickListener(new GamificationDialogClickListener(this, 2));
            }
        }

        if (rankingListContainer != null && progressBar != null) {
            // Rankings already held in endBound render at once, with no progress bar and no read.
            BadgeType cached = (BadgeType) rankingCache.endBound;
            if (cached != null) {
                IssLiveUtils.logDebug(TAG, "loadRankings: using cached data, periodKey=" + cached.periodKey);
                renderRankings(cached);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                rankingListContainer.removeAllViews();
                IssLiveUtils.logDebug(TAG, "loadRankings: no cache, requesting from Firebase");
                // The progress bar stays visible and the list empty until the repository answers
                // through this callback.
                rankingCache.readLatestRankings(new RankingsLoadedCallback(this, 4));
            }
        }

        // Personal stats load only for a non-empty email; otherwise the sign-in message shows and
        // every stats row is hidden.
        if (userEmail != null && !userEmail.isEmpty()) {
            personalStatsMessage.setVisibility(View.GONE);
            rankingCache.loadUserStats(userEmail, new StatsLoadedCallback(this, 3));
        } else {
            personalStatsMessage.setVisibility(View.VISIBLE);
            reciprocalRow.setVisibility(View.GONE);
            if (scoreRow != null) scoreRow.setVisibility(View.GONE);
            if (sentHourRow != null) sentHourRow.setVisibility(View.GONE);
            if (receivedHourRow != null) receivedHourRow.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list from scratch each call. Null rankings, null entries or an empty list show
     * the empty label, yet the summary still falls back to the empty-summary string and the update
     * label is hidden.
     */
    public final void renderRankings(BadgeType rankings) {
        progressBar.setVisibility(View.GONE);
        rankingListContainer.removeAllViews();

        if (rankings == null || rankings.entries == null || rankings.entries.isEmpty()) {
            rankingEmpty.setVisibility(View.VISIBLE);
        } else {
            rankingEmpty.setVisibility(View.GONE);
            for (int i = 0; i < rankings.entries.size(); i++) {
                RankingEntry entry = rankings.entries.get(i);
                boolean isCurrentUser = false;
                // A row counts as the current user only when the trimmed email differs from the
                // row's trimmed accountKey ignoring case and matchesAccount pairs the stored
                // account key for that email with the row's key; a direct case-insensitive match
                // leaves the flag false.
                if (userEmail != null && !userEmail.isEmpty()) {
                    Context context = getContext();
                    if (context != null) {
                        String email = userEmail.trim();
                        String accountKey = entry.accountKey.trim();
                        if (!email.equalsIgnoreCase(accountKey)) {
                            isCurrentUser = NasaPlusSorter.matchesAccount(ChatPreferences.getAccountKey(context, email), accountKey);
                        }
                    }
                }
                // Incognito rows and the current user's row both get the incognito name and the
                // default avatar.
                boolean shouldIncognito = entry.incognito || isCurrentUser;

                // The container is passed only for layout params; the row is attached later by
                // addView.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_ranking, rankingListContainer, false);
                TextView position = itemView.findViewById(R.id.rank_position);
                TextView name = itemView.findViewById(R.id.rank_name);
                TextView count = itemView.findViewById(R.id.rank_count);
                TextView messagesMeta = itemView.findViewById(R.id.rank_messages_meta);
                CircleImageView avatar = itemView.findViewById(R.id.rank_avatar);

                String medal;
                // Indexes 0, 1 and 2 get fixed prefix strings; later rows get a 1-based number
                // with a dot, so index 3 shows "4.".
                if (i == 0) medal = "\uD83E\uDD47 "; else if (i == 1) medal = "\uD83E\uDD48 "; else if (i == 2) medal = "\uD83E\uDD49 "; else medal = (i + 1) + ".";
                position.setText(medal);
                if (shouldIncognito) {
                    name.setText(getString(R.string.chat_champions_incognito_name));
                } else {
                    // An empty name falls back to the generic account string.
                    name.setText(entry.name.isEmpty() ? getString(R.string.account) : entry.name);
                }
                // entry.count both picks the plural form and fills its placeholder; without
                // resources the bare number is shown.
                count.setText(getResources() == null
                        ? String.valueOf(entry.count)
                        : getResources().getQuantityString(R.plurals.chat_gamification_rank_count, entry.count, entry.count));

                if (messagesMeta != null) {
                    // A negative value marks a missing figure: score 10, sent 4, received 6 shows
                    // the score breakdown; score -1 with sent 4, received 6 shows only the message
                    // breakdown; sent -1 hides the line.
                    boolean hasScoreBreakdown = entry.score >= 0 && entry.sentCount >= 0 && entry.receivedCount >= 0;
                    boolean hasMessageBreakdown = entry.sentCount >= 0 && entry.receivedCount >= 0;
                    if (hasScoreBreakdown) {
                        messagesMeta.setVisibility(View.VISIBLE);
                        messagesMeta.setText(getString(
                                R.string.chat_gamification_rank_score_breakdown,
                                entry.score,
                                entry.sentCount,
                                entry.receivedCount));
                    } else if (hasMessageBreakdown) {
                        messagesMeta.setVisibility(View.VISIBLE);
                        messagesMeta.setText(getString(
                                R.string.chat_gamification_rank_messages_breakdown,
                                entry.sentCount,
                                entry.receivedCount));
                    } else {
                        messagesMeta.setVisibility(View.GONE);
                    }
                }

                if (avatar != null && getContext() != null) {
                    if (!shouldIncognito && !entry.photoUrl.isEmpty()) {
                        String url = entry.photoUrl.replace("s96", "s300");
                        Glide.with(getContext()).load(url).placeholder(R.drawable.profile_avatar).into(avatar);
                    } else {
                        avatar.setImageResource(R.drawable.profile_avatar);
                    }
                }

                rankingListContainer.addView(itemView);
            }
        }

        if (rankingSummary != null) {
            // Each new summary starts untranslated: the cached translation, source language and
            // toggle flags are cleared so the toggle reads see translation again.
            String text = (rankings != null && !rankings.summary.isEmpty()) ? rankings.summary : getString(R.string.chat_gamification_summary_empty);
            summaryText = text;
            translatedSummary = "";
            originalLanguage = "";
            showingOriginal = false;
            translationLoaded = false;
            rankingSummary.setText(text);
            rankingSummary.setVisibility(View.VISIBLE);
            if (summaryToggle != null) {
                if (getContext() != null && !AppUtilities.getLocale(getContext()).getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                    updateSummaryToggle(false);
                    summaryToggle.setClickable(true);
                    if (translateContainer != null) translateContainer.setVisibility(View.VISIBLE);
                    summaryToggle.setVisibility(View.VISIBLE);
                } else {
                    if (translateContainer != null) translateContainer.setVisibility(View.GONE);
                }
            }
        }
        if (lastUpdateText != null) {
            // updatedAt is epoch milliseconds and zero or below hides the label; otherwise it is
            // shown as a medium date and short time in the default locale.
            if (rankings != null && rankings.updatedAt > 0) {
                DateFormat df = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
                String dateStr = df.format(new Date(rankings.updatedAt));
                lastUpdateText.setText(getString(R.string.chat_gamification_last_update, dateStr));
                lastUpdateText.setVisibility(View.VISIBLE);
            } else {
                lastUpdateText.setVisibility(View.GONE);
            }
        }
        // Stored only after the views are built, for onResume and bindPersonalStats.
        this.rankingData = rankings;
        if (userEmail != null && !userEmail.isEmpty()) {
            bindPersonalStats();
        }
    }

    /**
     * Returns early with no email or no reciprocal view. Prefers rankingData over the cached
     * rankings and fills the four stats rows, taking figures from the user's ranking row where the
     * personal stats lack them.
     */
    public final void bindPersonalStats() {
        if (userEmail == null || userEmail.isEmpty() || reciprocalText == null) return;
        PersonalChatStats stats = rankingStats != null ? rankingStats : new PersonalChatStats();
        BadgeType rankings = rankingData != null ? rankingData : (BadgeType) rankingCache.endBound;
        int displaySent = stats.sentCount;
        int displayReceived = stats.receivedCount;
        int displayScore = stats.score;
        int displayReciprocal = stats.reciprocalCount;
        if (userEmail != null && !userEmail.trim().isEmpty() && rankings != null && rankings.entries != null) {
            String normalized = userEmail.trim().replace(".", ",");
            for (RankingEntry row : rankings.entries) {
                if (!normalized.equals(row.accountKey)) continue;
                // The row's count replaces the reciprocal figure only when the personal stats give
                // zero and the row gives a positive count.
                if (displayReciprocal == 0 && row.count > 0) {
                    displayReciprocal = row.count;
                }
                // Without hourly stats, sent, received and score come from the row under the same
                // negative-means-missing rule as the list; score is taken only when all three are
                // present.
                if (!stats.hasHourlyStats) {
                    boolean hasRowScoreBreakdown = row.score >= 0 && row.sentCount >= 0 && row.receivedCount >= 0;
                    boolean hasRowMessageBreakdown = row.sentCount >= 0 && row.receivedCount >= 0;
                    if (hasRowScoreBreakdown) {
                        displaySent = row.sentCount;
                        displayReceived = row.receivedCount;
                        displayScore = row.score;
                    } else if (hasRowMessageBreakdown) {
                        displaySent = row.sentCount;
                        displayReceived = row.receivedCount;
                    }
                }
                // Only the first matching row is used.
                break;
            }
        }
        // The rows are shown even when no ranking row matched, with the personal stats or their
        // defaults.
        reciprocalRow.setVisibility(View.VISIBLE);
        if (scoreRow != null) scoreRow.setVisibility(View.VISIBLE);
        if (sentHourRow != null) sentHourRow.setVisibility(View.VISIBLE);
        if (receivedHourRow != null) receivedHourRow.setVisibility(View.VISIBLE);
        reciprocalText.setText(String.valueOf(displayReciprocal));
        if (rankScoreHourText != null) {
            rankScoreHourText.setText(String.valueOf(displayScore));
        }
        if (sentHourText != null) {
            sentHourText.setText(String.valueOf(displaySent));
        }
        if (receivedHourText != null) {
            receivedHourText.setText(String.valueOf(displayReceived));
        }
    }

    /**
     * true labels the toggle "see original" with originalLanguage as its argument. false labels it
     * "see translation". The content description always mirrors the visible text.
     */
    public final void updateSummaryToggle(boolean showOriginal) {
        if (summaryToggle == null || getContext() == null) return;
        summaryToggle.setClickable(true);
        summaryToggle.setFocusable(true);
        if (showOriginal) {
            String langName = originalLanguage != null ? originalLanguage : "";
            summaryToggle.setText(getString(R.string.see_original, langName));
            summaryToggle.setContentDescription(getString(R.string.see_original, langName));
        } else {
            summaryToggle.setText(getString(R.string.see_translation));
            summaryToggle.setContentDescription(getString(R.string.see_translation));
        }
    }
}
