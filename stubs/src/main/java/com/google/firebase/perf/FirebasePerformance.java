// Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, not served
// here): traces and metrics are kept in memory only; nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private boolean enabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        return new HttpMetric(url, httpMethod);
    }

    public HttpMetric newHttpMetric(java.net.URL url, String httpMethod) {
        return new HttpMetric(url.toString(), httpMethod);
    }

    public boolean isPerformanceCollectionEnabled() {
        return enabled;
    }

    /**
     * The flag changes nothing else here; Firebase stops collecting and sending traces while it is
     * off.
     */
    public void setPerformanceCollectionEnabled(boolean enable) {
        enabled = enable;
    }
}
