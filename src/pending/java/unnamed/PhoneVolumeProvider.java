/*
 * Volume provider that turns both set and adjust requests into VolumeChangeTask posts on the
 * player session's handler, tagged 0 for set and 1 for adjust.
 */
package unnamed;

import android.media.VolumeProvider;

public final class PhoneVolumeProvider extends VolumeProvider {
    public final PaletteBuilder controller;

    public PhoneVolumeProvider(PaletteBuilder paletteBuilder, int i, int i2, int i3) {
        // The arguments go to VolumeProvider as control type, maximum volume and current volume.
        super(i, i2, i3);
        this.controller = paletteBuilder;
    }

    @Override
    public final void onSetVolumeTo(int i) {
        PaletteBuilder paletteBuilder = this.controller;
        ((PlayerSession) ((EmojiMetadata) paletteBuilder.sessionRef).session).handler.post(new VolumeChangeTask(paletteBuilder, i, 0));
    }

    @Override
    public final void onAdjustVolume(int i) {
        PaletteBuilder paletteBuilder = this.controller;
        ((PlayerSession) ((EmojiMetadata) paletteBuilder.sessionRef).session).handler.post(new VolumeChangeTask(paletteBuilder, i, 1));
    }
}
