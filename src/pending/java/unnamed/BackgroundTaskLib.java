// Holds the kind of BackgroundTask that nothing in the tree starts (kind 0, palette based camera status detection; it needs the androidx palette library, which is not on the class path); stays out of the build.
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import android.app.Activity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.VideoUnavailableException;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * An AsyncTask whose background work and result handling are chosen by taskType. The only
 * constructor builds kind 0, storing a PaletteBuilder in target and a DetectionRequest, with its
 * bitmap, tracker and detection type, in deadlineMs.
 */
public final class BackgroundTaskLib extends AsyncTask {
    public final int taskType;
    public final Object target;
    /**
     * Holds the DetectionRequest. Unlike the other fields, it is not final.
     */
    public Object deadlineMs;

    public BackgroundTaskLib(PaletteBuilder outer, DetectionRequest req) {
        this.taskType = 0;
        this.target = outer;
        this.deadlineMs = req;
    }

    /**
     * Runs on AsyncTask's worker thread. Any taskType other than 0 yields null, and onPostExecute
     * then does nothing for it.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0:
                // Each branch casts params to its own array type: Bitmap[] for 0, String[] for 1,
                // Void[] otherwise. A different array type throws ClassCastException.
                return doInBackground_GeneratePalette((Bitmap[]) params);
            default:
                return null;
        }
    }

    private Object doInBackground_GeneratePalette(Bitmap[] bitmaps) {
        Palette palette;
        try {
            // The bitmaps argument is unused because generation comes from the builder. Any
            // exception is logged and produces null.
            palette = ((PaletteBuilder) this.target).buildPalette();
        } catch (Exception e) {
            Log.e("Palette", "Exception thrown during async generate", e);
            palette = null;
        }
        return palette;
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (taskType) {
            case 0:
                onPostExecute_GeneratePalette(object);
                break;
        }
    }

    /**
     * Maps the palette to a CameraStatus and reports it to the tracker's target. Every path
     * recycles the request bitmap exactly once, before the callback.
     */
    private void onPostExecute_GeneratePalette(Object object) {
        Palette bcuz = (Palette) object;
        DetectionRequest wtf = (DetectionRequest) this.deadlineMs;
        // A failed generation reports LIVE, provided the tracker has a target.
        if (bcuz == null) {
            Logger2.log("CameraStatusUtil", "Color palette inconclusive, defaulting to LIVE status");
            ((Bitmap) wtf.bitmap).recycle();
            MultiCallbackAdapter nullTarget = wtf.tracker.target;
            if (nullTarget != null) {
                nullTarget.onCameraStatusChanged(CameraStatus.LIVE);
            }
            return;
        }

        Logger2.log("Palette", "----------");

        // All six swatch colors are read and logged before any rule runs; the rules below compare
        // these same ints.
        int ver = bcuz.getColorFor(PaletteTarget.VIBRANT);
        String vibrant = "Palette - Vibrant";
        Logger2.log(vibrant, String.valueOf(ver));

        int sup = bcuz.getColorFor(PaletteTarget.LIGHT_VIBRANT);
        String vibrantLight = "Palette - VibrantLight";
        Logger2.log(vibrantLight, String.valueOf(sup));

        int die = bcuz.getColorFor(PaletteTarget.DARK_VIBRANT);
        String vibrantDark = "Palette - VibrantDark";
        Logger2.log(vibrantDark, String.valueOf(die));

        int tf = bcuz.getColorFor(PaletteTarget.MUTED);
        String muted = "Palette - Muted";
        Logger2.log(muted, String.valueOf(tf));

        int using = bcuz.getColorFor(PaletteTarget.LIGHT_MUTED);
        String mutedLight = "Palette - MutedLight";
        Logger2.log(mutedLight, String.valueOf(using));

        int crap = bcuz.getColorFor(PaletteTarget.DARK_MUTED);
        String mutedDark = "Palette - MutedDark";
        Logger2.log(mutedDark, String.valueOf(crap));

        CameraStatus ans = null;
        // vaca is the tracker whose target receives the final status.
        VideoTimeoutTracker vaca = wtf.tracker;
        int smooth;

        // Type 0 flags NO_SIGNAL from vibrant against the ranges, then exact matches of vibrant,
        // muted and dark vibrant against their lists. Comparison uses absolute values, so 8882056
        // matches -8882056. The first match stops the checks.
        if (wtf.type == 0) {
            ArrayList all = new ArrayList();
            // Each Pair gives a first and a second bound for isInRanges; raise uses the same
            // number for both.
            Pair<Integer, Integer> bal = new Pair<Integer, Integer>(15590000, 16299999);
            all.add(bal);
            Pair rim = new Pair<Integer, Integer>(1507400, 1562384);
            all.add(rim);
            Pair extend = new Pair<Integer, Integer>(491000, 499999);
            all.add(extend);
            Pair land = new Pair<Integer, Integer>(16750000, 16759999);
            all.add(land);
            Pair raise = new Pair<Integer, Integer>(3125240, 3125240);
            all.add(raise);
            Pair trigger = new Pair<Integer, Integer>(1021920, 1021928);
            all.add(trigger);
            Pair train = new Pair<Integer, Integer>(14649161, 14649169);
            all.add(train);
            // row is matched against muted, scientist against vibrant, and matrix against dark
            // vibrant.
            ArrayList<Integer> row = new ArrayList<Integer>();
            row.add(-8684677);
            row.add(-9406344);
            row.add(-8882056);
            row.add(-8882056);
            row.add(-10977136);
            ArrayList<Integer> scientist = new ArrayList<Integer>();
            scientist.add(3651576);
            scientist.add(3649528);
            scientist.add(3123192);
            scientist.add(1017816);
            ArrayList<Integer> matrix = new ArrayList<Integer>();
            matrix.add(-8380416);
            matrix.add(-14153720);
            matrix.add(-8882056);
            matrix.add(-14659472);

            // smooth holds the swatch color the current step compares. It switches to muted and
            // then to dark vibrant below.
            smooth = ver;
            if (VideoTimeoutTracker.isInRanges(smooth, all)) {
                ans = CameraStatus.NO_SIGNAL;
                Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
            } else {
                for (int sex : scientist) {
                    if (Math.abs(smooth) == Math.abs(sex)) {
                        ans = CameraStatus.NO_SIGNAL;
                        Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                        break;
                    }
                }

                // Example: for type 0, if vibrant neither passes isInRanges nor equals a scientist
                // entry and muted is -9406344, the row loop sets NO_SIGNAL and dark vibrant is
                // never checked.
                if (ans == null) {
                    smooth = tf;
                    for (int gang : row) {
                        if (Math.abs(smooth) == Math.abs(gang)) {
                            ans = CameraStatus.NO_SIGNAL;
                            Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                            break;
                        }
                    }
                }

                if (ans == null) {
                    smooth = die;
                    for (int play : matrix) {
                        if (Math.abs(smooth) == Math.abs(play)) {
                            ans = CameraStatus.NO_SIGNAL;
                            Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                            break;
                        }
                    }
                }
            }
        }

        // Type 1 checks only vibrant, and only against its own ranges.
        if (ans == null && wtf.type == 1) {
            ArrayList pretty = new ArrayList();
            pretty.add(new Pair<Integer, Integer>(16776000, 16776999));
            pretty.add(new Pair<Integer, Integer>(524288, 524288));
            pretty.add(new Pair<Integer, Integer>(15167568, 15187568));

            int nice = ver;
            if (VideoTimeoutTracker.isInRanges(nice, pretty)) {
                ans = CameraStatus.NO_SIGNAL;
                Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
            }
        }

        // No rule matched, so the status is LIVE if light vibrant or light muted is nonzero and
        // NIGHT only when both are 0. After this block ans is never null.
        if (ans == null) {
            // Example: light vibrant 0 and light muted -1 give LIVE; both 0 give NIGHT.
            smooth = sup;
            int mutedLightColor = using;
            if (Math.abs(smooth) != 0 || Math.abs(mutedLightColor) != 0) {
                ans = CameraStatus.LIVE;
                Logger2.log("CameraStatusUtil", "Color palette detected LIVE (default)");
            } else {
                ans = CameraStatus.NIGHT;
                Logger2.log("CameraStatusUtil", "Color palette detected NIGHT");
            }
        }

        Bitmap d = (Bitmap) wtf.bitmap;
        // The bitmap is recycled in both branches and must not be used after this point. Because
        // ans is set, the else branch runs only when the tracker has no target, and then nothing
        // is notified.
        if (ans != null && vaca.target != null) {
            d.recycle();
            vaca.target.onCameraStatusChanged(ans);
        } else {
            Logger2.log("CameraStatusUtil", "Color palette inconclusive, defaulting to LIVE status");
            d.recycle();
            MultiCallbackAdapter mca = vaca.target;
            if (mca != null) {
                mca.onCameraStatusChanged(CameraStatus.LIVE);
            }
        }
    }
}
