/*
 * Checks the holder's video view. If a video is playing, it pauses it and records the position as
 * not playing in the adapter. Otherwise it calls startPlayback for that position, which is also
 * the path taken when the video view is null.
 */
package unnamed;

import android.view.View;

/**
 * The play/pause button of a video page in the full-screen viewer: pauses a playing video,
 * resumes a prepared one, and otherwise starts the stream.
 */
public final class ClickCallback implements View.OnClickListener {
    public final ZoomableImageAdapter adapter;
    public final ZoomableMediaViewHolder holder;
    public final int position;

    public ClickCallback(ZoomableImageAdapter adapter, ZoomableMediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.videoView != null && holder.videoView.isPlaying()) {
            holder.videoView.pause();
            adapter.setPlaying(position, false);
            return;
        }
        adapter.startPlayback(position);
    }
}
