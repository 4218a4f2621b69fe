package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Receives the passes of the background search that AppUtils2.pruneAlarmsAndRetrieve starts: each
 * upcoming pass that rises 10 degrees or more gets its notification (AppUtils2.createPassAndNotify),
 * and the shared counter, stored as pass_alarm_request_code_count, says how many request codes
 * (201 onwards) are in use, so the next run cancels them.
 */
public final class RolloutsPublisher implements PassListener {
    public final Context context;
    public final int[] counter;
    public final Double latitude;
    public final Double longitude;

    public RolloutsPublisher(Context context, int[] counter, Double latitude, Double longitude) {
        this.context = context;
        this.counter = counter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void addListener(VisiblePass visiblePass) {
        // Same rule as the passes screen: low passes and passes already gone get no alarm.
        if (visiblePass.peak.elevation < 10.0 || !AppUtils2.isFutureVisible(visiblePass)) {
            return;
        }
        // Codes are index + 200, so the first alarm uses 201.
        if (AppUtils2.createPassAndNotify(context, visiblePass, latitude, longitude, counter[0] + 1) != null) {
            counter[0]++;
            AppPreferences.putInt(context, "pass_alarm_request_code_count", counter[0]);
        }
    }

    @Override
    public void dispatchResults(ArrayList arrayList) {
        // Every pass was handled as it was found.
        Logger2.log("PassRetrieverAsync", "passes scheduled: " + counter[0]);
    }
}
