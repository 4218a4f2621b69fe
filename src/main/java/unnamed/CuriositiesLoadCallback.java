/*
 * Turns the replies of one curiosities load into the activity's grid. onLoaded walks the replies
 * in order and keeps the first one that yields videos. It then either shows the empty state or
 * fills items and watchedIds, builds a fresh adapter, and updates the subtitle and the columns.
 */
package unnamed;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.IssCuriositiesActivity;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Gets the replies of every locale key of one curiosities load, in order from the most to the
 * least specific. The first key with videos wins; its videos are listed newest first. With no
 * videos at all the empty view is shown and a retry may load again.
 */
public final class CuriositiesLoadCallback {
    public final IssCuriositiesActivity activity;
    public final int kind;

    public CuriositiesLoadCallback(IssCuriositiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Children that fail to convert or lack a YouTube id are skipped. Each video kept gets its
     * child's key, which the adapter later logs when the video is played.
     */
    public static ArrayList<CuriosityVideo> readVideos(DataSnapshot snapshot) {
        ArrayList<CuriosityVideo> videos = new ArrayList<>();
        if (snapshot == null) {
            return videos;
        }
        for (DataSnapshot child : snapshot.getChildren()) {
            CuriosityVideo video;
            try {
                video = child.getValue(CuriosityVideo.class);
            } catch (Exception e) {
                continue;
            }
            if (video != null && video.getYoutubeId() != null && !video.getYoutubeId().isEmpty()) {
                video.setKey(child.getKey());
                videos.add(video);
            }
        }
        // Sorted by publishedAt in descending order; for example, 300, 100, 200 become 300, 200,
        // 100.
        Collections.sort(videos, (a, b) -> Long.compare(b.getPublishedAt(), a.getPublishedAt()));
        return videos;
    }

    public void onLoaded(List<Object> results) {
        // Replies can arrive after the screen has started closing, and its views are then left
        // alone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ArrayList<CuriosityVideo> videos = new ArrayList<>();
        for (Object result : results) {
            // Each reply replaces the list rather than adding to it, and the loop stops at the
            // first reply with videos. With no replies at all, the list stays empty.
            videos = readVideos((DataSnapshot) result);
            if (!videos.isEmpty()) {
                break;
            }
        }
        activity.progressBar.setVisibility(View.GONE);
        if (videos.isEmpty()) {
            // Cleared only when nothing loaded; the successful path leaves it as it was.
            activity.loadRequested = false;
            activity.contentView.setVisibility(View.GONE);
            activity.noContentText.setText(R.string.iss_curiosities_empty);
            activity.noContentContainer.setVisibility(View.VISIBLE);
            return;
        }
        activity.items.clear();
        activity.items.addAll(videos);
        // Watched ids are reread from preferences on every successful load, so the marks match
        // what open has saved.
        activity.watchedIds.clear();
        Set<String> stored = PrefsHelper.getPreferences(activity)
                .getStringSet("iss_curiosities_watched", Collections.<String>emptySet());
        activity.watchedIds.addAll(stored);
        // A new adapter is built for each load, so the expanded and active videos start out unset.
        activity.adapter = new CuriositiesAdapter(activity);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.noContentContainer.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        // Example: 12 videos pick the plural form for 12 and fill in 12.
        activity.toolbar.setSubtitle(activity.getResources()
                .getQuantityString(R.plurals.iss_curiosities_count, videos.size(), videos.size()));
        activity.updateGridColumns();
    }
}
