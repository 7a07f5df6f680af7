// Stand-in for com.google.android.ump:user-messaging-platform (not served by Maven Central): debug settings of a consent request.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {}

    public static final class Builder {
        public Builder(Context context) {}

        public Builder setDebugGeography(int debugGeography) { return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}
