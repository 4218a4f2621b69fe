// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final class Code {
        public static final int INTERNAL_ERROR = 1;
        public static final int INVALID_REQUEST = 2;
        public static final int NETWORK_ERROR = 3;
        public static final int NO_FILL = 4;
        public static final int SYSTEM_ERROR = 5;
        public static final int UNKNOWN_ERROR = 0;

        private Code() {
        }
    }

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /** The form the app's AdErrorMapper calls; the extra details are not kept. */
    public AdRequestError(int code, String description, Object details, int reason, Object extras) {
        this(code, description);
    }

    public int getCode() { return code; }
    public String getDescription() { return description; }

    public static AdRequestError noFill() {
        return new AdRequestError(Code.NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + code + ", description: " + description + ")";
    }
}
