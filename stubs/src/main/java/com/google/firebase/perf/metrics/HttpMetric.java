// Stand-in for com.google.firebase.perf.metrics.HttpMetric (Firebase Performance Monitoring, not served
// here): records the request's figures in memory; nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class HttpMetric {
    private final String url;
    private final String method;
    private final Map<String, String> attributes = new HashMap<>();
    private int responseCode;
    private long requestSize;
    private long responseSize;
    private String contentType;

    public HttpMetric(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * start and stop record nothing here, unlike Firebase, which times the request and sends the
     * metric on stop.
     */
    public void start() {
    }

    public void stop() {
    }

    public void setHttpResponseCode(int code) {
        responseCode = code;
    }

    public void setRequestPayloadSize(long bytes) {
        requestSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        responseSize = bytes;
    }

    public void setResponseContentType(String type) {
        contentType = type;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
