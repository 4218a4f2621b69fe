/*
 * Holds references to the parts of a native ad row for a RecyclerView: media, container, text,
 * images, button and rating. The constructor only passes the row view up, so every field stays
 * null until something assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public MediaView mediaView;
    public NativeAdView nativeAdView;
    public TextView titleView, bodyView, advertiserView;
    public ImageView imageView, iconView;
    public Button callToActionView;
    public RatingBar ratingBar;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
