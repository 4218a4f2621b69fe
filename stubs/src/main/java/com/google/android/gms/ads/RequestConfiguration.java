// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    private final List<String> testDeviceIds;
    private final int childDirected, underAge;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder b) {
        testDeviceIds = b.testDeviceIds;
        childDirected = b.childDirected;
        underAge = b.underAge;
        maxAdContentRating = b.maxAdContentRating;
    }

    public List<String> getTestDeviceIds() { return new ArrayList<>(testDeviceIds); }
    public int getTagForChildDirectedTreatment() { return childDirected; }
    public int getTagForUnderAgeOfConsent() { return underAge; }
    public String getMaxAdContentRating() { return maxAdContentRating; }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds).setTagForChildDirectedTreatment(childDirected)
                .setTagForUnderAgeOfConsent(underAge).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private int childDirected = -1, underAge = -1;
        private String maxAdContentRating = "";

        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids); return this; }
        /**
         * Any int is stored here, whereas the real builder keeps only -1, 0 or 1 and ignores other
         * values with a logged warning.
         */
        public Builder setTagForChildDirectedTreatment(int tag) { childDirected = tag; return this; }
        public Builder setTagForUnderAgeOfConsent(int tag) { underAge = tag; return this; }
        public Builder setMaxAdContentRating(String rating) { maxAdContentRating = rating == null ? "" : rating; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
