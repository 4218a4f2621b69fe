package unnamed;

import java.util.ArrayList;

/** Receives the abuse reports (ReportAbuseValue) loaded for a chat user. */
public interface ReportListCallback {
    void onReportsLoaded(ArrayList reports);
}
