// Stand-in for the ExoMedia 4.x API (com.devbrackets.android.exomedia; only 5.x, with another API, is served).
package com.devbrackets.android.exomedia.ui.widget;

/** Controls a VideoView reports its state to. */
public interface VideoControlsCore {
    void reset();

    void setDuration(long duration);

    void setMuted(boolean muted);

    void setLoading(boolean loading);
}
