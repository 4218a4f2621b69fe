// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaContent getMediaContent() { return mediaContent; }
    /**
     * Only stored here, whereas the real view also displays the content's image or video.
     */
    public void setMediaContent(MediaContent content) { mediaContent = content; }
    public void setImageScaleType(ImageView.ScaleType type) { scaleType = type; }
}
