package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.Radar2dActivity;
import com.talnotor.iss_free.tv.TvSettingsActivity;

/**
 * One-shot layout listener: on the first layout pass it removes itself from the view tree it was
 * added to and runs the step that needs the laid-out size. kind 9: the passes list is measured,
 * so its native ad row can be sized (TaskRunnable5 kind 16); kind 10: the 2D radar's instructions
 * sheet peeks with its header row; kind 17: the TV settings hero image
 * is fitted to its view.
 */
public final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public ResizeLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private void remove(View view) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 9: {
                PassesActivity activity = (PassesActivity) target;
                remove(activity.recyclerView);
                if (activity.recyclerView != null) {
                    activity.recyclerView.post(new TaskRunnable5(activity, 16));
                }
                return;
            }
            case 10: {
                Radar2dActivity activity = (Radar2dActivity) target;
                remove(activity.stationHeaderText);
                activity.bottomSheetBehavior.setPeekHeight(activity.instructionContainer.getHeight() + activity.bottomSheetLayout.getPaddingBottom());
                return;
            }
            case 17: {
                TvSettingsActivity activity = (TvSettingsActivity) target;
                remove(activity.heroImage);
                TvSettingsActivity.fitHeroImage(activity);
                return;
            }
            default:
                return;
        }
    }
}
