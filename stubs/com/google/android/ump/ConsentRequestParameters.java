// Stand-in for com.google.android.ump:user-messaging-platform (not served by Maven Central): consent request parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
