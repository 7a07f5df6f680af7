/*
 * Starts the Koin container when the process starts and tracks the latest started or resumed
 * activity through activity lifecycle callbacks. A process-wide lifecycle observer then uses that
 * activity whenever the app returns to the foreground. It skips the splash and welcome back
 * screens, registers a result launcher on the activity's registry and opens the welcome back
 * screen through it. The launcher is dropped before a new one is registered, or when the tracked
 * activity is destroyed. Each process start also resets the stored photo count to zero.
 */
package com.raldalio.zoomcamera.camerahd

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads2.AppAdManager
import appmodules.repositoryModule
import appmodules.viewModelModule
import com.raldalio.zoomcamera.camerahd.di.getDatabaseModule
import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity
import com.raldalio.zoomcamera.camerahd.ui.welcome.HatakiWelcomeBackActivity
import coremodules.networkModule
import coremodules.storageModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    companion object {
        /**
         * Value written under KEY_TAKE_PHOTO on every process start.
         */
        const val defaultCount = 0
    }

    /**
     * Null until the first foreground return, and again after the tracked activity is destroyed.
     */
    private var welcomeLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Only cleared when this exact activity is destroyed, so a stopped but alive activity stays
     * referenced.
     */
    private var currentActivity: Activity? = null
    private val logTag = "MyApplicationTag"

    @SuppressLint("WrongThread")
    override fun onCreate() {
        super<Application>.onCreate()
        // Runs in Application.onCreate, before any activity exists, so the first screen can
        // resolve its dependencies.
        startKoin {
            androidContext(this@MyApplication)
            modules(
                networkModule,
                storageModule,
                viewModelModule,
                repositoryModule,
                getDatabaseModule()
            )
        }
        registerActivityLifecycleCallbacks(this)
        // The process owner dispatches onStart only when the app as a whole comes to the
        // foreground, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val sharedPreferences = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        // Overwrites any earlier count, so the photo counter starts at 0 on each launch.
        sharedPreferences.edit {
            putInt(
                "KEY_TAKE_PHOTO",
                MyApplication.defaultCount
            )
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: if activity A is destroyed after B has started, the reference to B and
        // its launcher are kept.
        if (currentActivity === activity) {
            currentActivity = null
            welcomeLauncher?.unregister()
            welcomeLauncher = null
        }
    }

    // Opens the welcome back screen when the app comes back to the foreground.
    override fun onStart(owner: LifecycleOwner) {
        // With no tracked activity, nothing is launched.
        currentActivity?.let { activity ->
            if (activity is HatakiSplashActivity) {
                Log.d(
                    logTag,
                    "Current activity is HatakiSplashActivity, not showing welcome back screen."
                )
                return
            }
            if (activity is HatakiWelcomeBackActivity) {
                Log.d(
                    logTag,
                    "Current activity is HatakiWelcomeBackActivity, not showing welcome back screen anymore."
                )
                return
            }
            // If the activity is not a ComponentActivity, the launcher ends up null and the launch
            // is silently skipped.
            val activityToBeOpen: ComponentActivity? = activity as? ComponentActivity
            // The activity is already started, so the launcher goes straight to its registry; the
            // previous one is dropped first.
            welcomeLauncher?.unregister()
            welcomeLauncher = activityToBeOpen?.activityResultRegistry?.register(
                "welcome_back", ActivityResultContracts.StartActivityForResult()
            ) { result ->
                Log.d(logTag, "HatakiWelcomeBackActivity result received: ${result.resultCode}")
                // Any other result code is only logged.
                if (result.resultCode == Activity.RESULT_OK) {
                    // The resume interstitial the welcome back screen loaded shows over the screen the
                    // user came back to.
                    AppAdManager.languageBannerAd?.show(activityToBeOpen, activityToBeOpen.lifecycle)
                }
            }
            // Built with the application context but launched through the activity's launcher, so
            // the result returns to the callback above.
            val intent = Intent(this, HatakiWelcomeBackActivity::class.java)
            welcomeLauncher?.launch(intent)
        }
    }

}
