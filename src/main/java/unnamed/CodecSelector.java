/*
 * Contract for listing media codecs by index, reporting hardware acceleration and testing MIME
 * type support against codec capabilities.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecSelector {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isHardwareAccelerated();

    boolean supportsType(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
