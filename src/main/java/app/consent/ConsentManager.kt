/*
 * Wraps the UMP consent information for a context and keeps one shared instance that callers
 * assign and read.
 */
package app.consent

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        // Null until a caller assigns it; @JvmStatic exposes it to Java as a static getter and
        // setter.
        @JvmStatic
        var instance: ConsentManager? = null
    }
}
