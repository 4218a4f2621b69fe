package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talnotor.iss_free.activies.Radar2dActivity;

/** The 2D radar's instructions sheet (kind 1): its arrow turns as the sheet opens. */
public final class RadarSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Radar2dActivity activity;
    public final int kind;

    public RadarSheetCallback(Radar2dActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        if (activity.arrowImage != null) {
            activity.arrowImage.setRotation(180.0f * Math.max(0.0f, slideOffset));
        }
    }
}
