// Stand-in for com.google.android.ump:user-messaging-platform (not served by Maven Central): the consent form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
