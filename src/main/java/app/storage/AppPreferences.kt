/*
 * Opens the app-private SharedPreferences file key_name_preference once per instance and exposes
 * it.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("key_name_preference",
        Context.MODE_PRIVATE)

}
