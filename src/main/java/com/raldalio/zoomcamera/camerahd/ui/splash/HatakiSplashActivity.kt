/*
 * Runs the launch screen: it deletes an old log file, bumps a launch counter and asks for ad
 * consent. It then waits up to 15 seconds for ad initialization before showing the first-open
 * interstitial. Both the timeout path and the success path end in showFirstOpenAd, which the
 * isAdRequested flag lets run once. That method either shows the interstitial with SplashAdTask
 * step 0 as its dismiss handler, or calls that step at once when no controller exists.
 */
package com.raldalio.zoomcamera.camerahd.ui.splash

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.ads2.AppAdManager
import app.splash.SplashAdTask
import app.splash.SplashBindingInflater
import app.storage.AppPreferences
import app.ui.BaseActivityWithLauncher
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.android.getKoin
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiSplashBinding

class HatakiSplashActivity : BaseActivityWithLauncher<ActivityHatakiSplashBinding>(SplashBindingInflater) {

    val logTag = "B9Default_SplashActivityTag"
    /**
     * Resolved from Koin on first access, under a lock.
     */
    val preferencesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AppPreferences>(qualifier = null, parameters = null)
    }
    /**
     * Set before any ad work, so a second call arriving from the other path returns at once.
     */
    var isAdRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deleteLogFile()
        doFlow()
        // Counts launches: a stored 0, or no value, becomes 1 on the first run.
        val count = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("time_using_app", 0)
        val preferences = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putInt("time_using_app", count + 1)
        editor.apply()
    }

    private fun deleteLogFile() {
        val file = File(
            this@HatakiSplashActivity.filesDir,
            "app_log.txt"
        )
        if (file.exists()) {
            file.delete()
        }
    }

    private fun doFlow(){
        // Consent, then the ads SDK, then the splash ads (SplashAdTask step 1); awaitInitialization
        // waits for that chain.
        AdsManager.getInstance().requestConsent(this, null, SplashAdTask(this, 1))
        lifecycleScope.launch{
            awaitRemoteConfig()
        }
    }

    override fun onAfterCreate() {
        lifecycleScope.launch{
            showFirstOpenAd()
        }
    }

    fun showFirstOpenAd() {
        if (isAdRequested) {
            return
        }

        isAdRequested = true
        val onAdFinished = SplashAdTask(this, 0)
        val controller = AppAdManager.interstitialController
        if (controller == null) {
            onAdFinished.invoke()
        } else {
            controller.onAdDismissed = onAdFinished
            controller.show(this, lifecycle)
        }
        val editor = preferencesLazy.value.preferences.edit()
        // Written after the ad step starts, whether or not an interstitial was shown.
        editor.putBoolean("key_first_open_ad", false)
        editor.apply()
    }

    /**
     * Shown when there is no splash native ad, so the bottom area is not left empty.
     */
    fun showFallback() {
        binding.frAdBottom.visibility = View.GONE
    }

    suspend fun awaitRemoteConfig() {
        // The job lives in its own IO scope rather than as a child of this coroutine, so the
        // timeout cancels only the join.
        val job = CoroutineScope(Dispatchers.IO).launch{
            AppAdManager.awaitInitialization()
        }
        // Initialization keeps running in the background if it exceeds the timeout
        val finishedInTime = withTimeoutOrNull(timeMillis = 15_000L) {
            job.join()
            true
        } != null
        // withTimeoutOrNull yields null only on timeout, so finishedInTime is false exactly then.
        if (!finishedInTime) {
            Log.w(
                logTag,
                "Timeout occurred, but remote config initialization continues in the background"
            )
            showFirstOpenAd()
        } else {
            Log.d(logTag, "Remote config initialization completed within timeout")
            // onAfterCreate launches showFirstOpenAd in a new coroutine, and the flag keeps it to
            // one run.
            onAfterCreate()
        }
    }
}
