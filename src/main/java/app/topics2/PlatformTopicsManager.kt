/*
 * Subclass that only looks up the system topics service from a context and keeps the base
 * queryTopics.
 */
package app.topics2

import android.annotation.SuppressLint
import android.content.Context
import app.topicsapi.SystemTopicsManager

@SuppressLint("NewApi", "ClassVerificationFailure")
class PlatformTopicsManager(context: Context) :
    BaseTopicsManager(context.getSystemService(SystemTopicsManager::class.java))
