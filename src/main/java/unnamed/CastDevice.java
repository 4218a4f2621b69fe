/*
 * Bundles what a cast session needs for one channel: the stream or video reference, plus a
 * MediaMetadata built once in the constructor. The metadata has the channel name as its title, the
 * app name as its subtitle, and two artwork images.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

/**
 * One channel as the cast receiver gets it: an HLS stream URL, or a YouTube or Vimeo video id with
 * a start position, plus the names and artwork shown on the receiver.
 */
public final class CastDevice {
    /**
     * The stream, video-id and start fields stay mutable, so the playback source can be set after
     * construction, unlike the names and metadata.
     */
    public String streamUrl;
    public String youtubeVideoId;
    public String vimeoVideoId;
    public long startSeconds;
    /** The app name shown as the receiver's title line. */
    public final String channel;
    /** The channel (camera) name. */
    public final String title;
    public final MediaMetadata metadata;

    public CastDevice(String streamUrl, String appName, String channelName, String imageUrl, String bigImageUrl) {
        this.streamUrl = streamUrl;
        this.channel = appName;
        this.title = channelName;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, channelName);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, appName);
        metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        this.metadata = metadata;
    }
}
