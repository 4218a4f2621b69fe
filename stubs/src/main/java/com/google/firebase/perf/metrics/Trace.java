// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring, not served here):
// keeps its attributes, metrics and start/stop times in memory; nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    /**
     * Only records the end time, where Firebase also uploads the finished trace with its
     * attributes and metrics.
     */
    public void stop() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public void removeAttribute(String attribute) {
        attributes.remove(attribute);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public void incrementMetric(String metricName, long incrementBy) {
        metrics.merge(metricName, incrementBy, Long::sum);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public long getLongMetric(String metricName) {
        Long v = metrics.get(metricName);
        return v == null ? 0 : v;
    }
}
