/*
 * ControlsListener that forwards the zoom layout's hide and show events to the fragment's
 * hideVideoUi and showVideoUi.
 */
package unnamed;

/**
 * Zoom mode of a VideoStreamFragment's ZoomLayout (kind 18): zooming in clears the video controls
 * off the picture; back at normal size they return.
 */
public final class ZoomModeCallback implements ControlsListener {
    public final VideoStreamFragment fragment;
    public final int kind;

    public ZoomModeCallback(VideoStreamFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onHide() {
        this.fragment.hideVideoUi();
    }

    @Override
    public void onShow() {
        this.fragment.showVideoUi();
    }
}
