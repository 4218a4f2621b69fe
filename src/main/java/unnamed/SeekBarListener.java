/*
 * Applies earth viewer slider moves to the fragment's renderer state and shows the chosen value in
 * the matching label. The type fixed at construction selects the setting: 0 is orbit distance, 1
 * day brightness, 2 night brightness and 3 moon scale, each a linear map of progress / 100 onto
 * its own range. Only changes made by the user are applied. They are skipped while the fragment
 * has no renderer, and orbit distance is also skipped while the fragment is paused.
 */
package unnamed;

import android.widget.SeekBar;

import java.text.DecimalFormat;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /** Slider kind: 0..3 for the earth viewer settings, anything else for a media route volume. */
    public final int type;

    /**
     * Cast to EarthViewerFragment by types 0..3, which read its renderer and its value labels.
     */
    public final Object owner;

    /** The value format for the earth viewer sliders, the delayed runnable for a media route volume. */
    public final Object extra;

    /**
     * i selects the setting, and the format renders the shown value in its label.
     */
    public SeekBarListener(EarthViewerFragment earthViewerFragment, DecimalFormat decimalFormat, int i) {
        this.type = i;
        this.owner = earthViewerFragment;
        this.extra = decimalFormat;
    }

    private final void onBarAttach(SeekBar seekBar) {
    }

    private final void onBarDetach(SeekBar seekBar) {
    }

    private final void onBarIdle(SeekBar seekBar) {
    }

    private final void onBarStart(SeekBar seekBar) {
    }

    private final void onBarStop(SeekBar seekBar) {
    }

    private final void onBarReset(SeekBar seekBar) {
    }

    private final void onBarSync(SeekBar seekBar) {
    }

    private final void onBarRelease(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Types outside 0..3 match no case, so progress changes do nothing for them.
        switch (this.type) {
            case 0:
                // z is the fromUser flag of the platform callback, so progress set from code is
                // ignored.
                if (z) {
                    EarthViewerFragment earthViewerFragment = (EarthViewerFragment) this.owner;
                    if (earthViewerFragment.isPaused || earthViewerFragment.earthRenderer == null) {
                        return;
                    }
                    // With progress running 0..100 this maps to 200..2000: i = 50 gives f5 = 900
                    // and f6 = 1100.
                    float f5 = (i / 100.0f) * 1800.0f;
                    float f6 = f5 + 200.0f;
                    EarthViewState earthViewState = earthViewerFragment.earthRenderer;
                    // The orbit is first reset to the default distance and applied, and only then
                    // set to the new distance and applied again.
                    earthViewState.enabled = false;
                    earthViewState.orbitDistance = ArrayUtils.DEFAULT_ORBIT_DISTANCE;
                    earthViewState.applyChanges();
                    EarthViewState earthViewState2 = earthViewerFragment.earthRenderer;
                    earthViewState2.getClass();
                    // f6 is divided by 6371, capped at 0.5 and then floored at MIN_ORBIT_DISTANCE:
                    // f6 = 1100 gives about 0.173.
                    float fMin = Math.min(0.5f, 1.0f * (f6 / 6371.0f));
                    earthViewState2.orbitDistance = Math.max(ArrayUtils.MIN_ORBIT_DISTANCE, fMin);
                    earthViewState2.applyChanges();
                    // The label shows the unscaled value, 1100 for i = 50.
                    earthViewerFragment.orbitDistanceValue.setText(((DecimalFormat) this.extra).format(200.0f + f5));
                    return;
                }
                return;
            case 1:
                if (z) {
                    EarthViewerFragment earthViewerFragment2 = (EarthViewerFragment) this.owner;
                    EarthViewState earthViewState3 = earthViewerFragment2.earthRenderer;
                    if (earthViewState3 != null) {
                        // Progress 0..100 maps to 0.5..2.0, so i = 50 gives 1.25; the renderer
                        // value is clamped to that range, but the label shows the unclamped value.
                        float f7 = (i / 100.0f) * 1.5f;
                        earthViewState3.dayBrightness = Math.max(0.5f, Math.min(2.0f, f7 + 0.5f));
                        earthViewerFragment2.dayBrightnessValue.setText(((DecimalFormat) this.extra).format(f7 + 0.5f));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (z) {
                    EarthViewerFragment earthViewerFragment3 = (EarthViewerFragment) this.owner;
                    EarthViewState earthViewState4 = earthViewerFragment3.earthRenderer;
                    if (earthViewState4 != null) {
                        // Night brightness runs 0.1..2.0: i = 100 gives 0.1 + 1.9 = 2.0.
                        float f8 = (i / 100.0f) * 1.9f;
                        earthViewState4.nightBrightness = Math.max(0.1f, Math.min(2.0f, 0.1f + f8));
                        earthViewerFragment3.nightBrightnessValue.setText(((DecimalFormat) this.extra).format(f8 + 0.1f));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (z) {
                    EarthViewerFragment earthViewerFragment4 = (EarthViewerFragment) this.owner;
                    EarthViewState earthViewState5 = earthViewerFragment4.earthRenderer;
                    if (earthViewState5 != null) {
                        // Moon scale runs 0.5..10.0: i = 50 gives 0.5 + 4.75 = 5.25.
                        float f9 = (i / 100.0f) * 9.5f;
                        earthViewState5.getClass();
                        earthViewState5.moonScale = Math.max(0.5f, Math.min(10.0f, 0.5f + f9));
                        earthViewerFragment4.moonScaleValue.setText(((DecimalFormat) this.extra).format(f9 + 0.5f));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every type returns without acting here, and onStopTrackingTouch does the same.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
        }
    }
}
