// Stand-in for com.google.android.ump.ConsentRequestParameters (Google User Messaging Platform consent SDK, not served here).
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(Builder b) {
        tagForUnderAgeOfConsent = b.underAge;
        debugSettings = b.debugSettings;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public ConsentDebugSettings getConsentDebugSettings() {
        return debugSettings;
    }

    public static class Builder {
        private boolean underAge;
        private ConsentDebugSettings debugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            this.debugSettings = settings;
            return this;
        }

        /**
         * This stub drops the app ID, while the consent SDK's builder keeps it for the request.
         */
        public Builder setAdMobAppId(String appId) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
