package unnamed;

import android.content.Context;
import android.util.Log;

import com.talnotor.iss_free.entity.Pass;

import java.util.ArrayList;

/**
 * The next ISS pass over a place, computed from the TLE data on a background thread: the callback
 * gets a list holding the first pass (within two days) that has not ended, or an empty list.
 */
public final class PassCalculator {
    private PassCalculator() {
    }

    public static void computeNextPass(Context context, double latitude, double longitude, EventListCallback callback) {
        new Thread(() -> callback.onEventsReady(nextPass(context, latitude, longitude)), "PassCalculator").start();
    }

    static ArrayList nextPass(Context context, double latitude, double longitude) {
        ArrayList result = new ArrayList<>();
        try {
            TlePassHelper helper = new TlePassHelper();
            helper.init2(context, String.valueOf(latitude), String.valueOf(longitude),
                    "0");
            if (!helper.isReady()) {
                return result;
            }
            long now = Clock2.shared().calendar().getTimeInMillis();
            ArrayList passes = helper.tleHelper.findVisiblePasses(-1, 2.0d);
            for (Object item : passes) {
                VisiblePass visiblePass = (VisiblePass) item;
                if (visiblePass.end != null && visiblePass.end.time.toMillis() > now) {
                    Pass pass = new Pass(visiblePass, AppUtils2.isVisiblePass(visiblePass) ? 1 : 0, "");
                    result.add(pass);
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("PassCalculator", "Next pass not computed", e);
        }
        return result;
    }
}
