package com.google.android.ump;

/**
 * Stand-in for the parameters of a consent request to Google's User Messaging Platform; the
 * stand-in's consent status does not depend on them.
 */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Ignored here; the real builder sends this flag with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
