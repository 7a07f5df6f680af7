/*
 * Opens a private SharedPreferences store from the given context and keeps it in a field.
 */
package app.camera

import android.content.Context

class AppPrefs(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(
        "my_app_prefs", Context.MODE_PRIVATE
    )

    companion object {
    }
}
