// Stand-in for the ExoMedia 4.x API (com.devbrackets.android.exomedia; only 5.x, with another API, is served).
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY, NONE
}
