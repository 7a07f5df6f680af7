/*
 * Runs one delayed or waiting action chosen by an index, casting target to the type that branch
 * needs, so a mismatched index and target throws ClassCastException. Branches close an idle
 * database handle, set a wallpaper and notify on Main, retry a banner load, show an interstitial,
 * dismiss a dialog, await a job or deferred, open the next screen, run callbacks, or collect
 * camera state. Most branches return Unit.
 */
package app.delayed

import analytics.AnalyticsLogger
import app.ads2.AppAdManager
import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.banner.BannerAdController
import camera.CameraStateHolder
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.camera2.CameraFlowCollector
import ui.ActivityCallback
import ui.ScrollRunnable
import app.dialog.WallpaperDialog

// Runs one of several coroutine bodies, picked by caseIndex, against target.
class DelayedTask(private val target: Any, private val caseIndex: Int) {
    suspend fun run(): Any? = when (caseIndex) {
        // The lock is taken only after the full delay, so uses during the wait can update lastUsed
        // or refCount and stop the close.
        0 -> { target as AutoCloser; delay(target.autoCloseTimeoutMs)
        synchronized(target.lock) {
            // Close the database only if it stayed unused for the whole timeout.
            if (SystemClock.uptimeMillis() - target.lastUsed.get() >= target.autoCloseTimeoutMs && target.refCount.get() == 0) {
                // A missing callback throws here, inside the lock, and nothing is closed.
                val callback = target.onAutoCloseCallback ?: throw IllegalStateException("onAutoCloseCallback is null but it should  have been set before use. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568")
                callback.invoke()
                val database = target.delegate
                if (database != null && database.isOpen)
                    database.close()
                // The handle is cleared even if it was already closed, so the next use has to open
                // a new one.
                target.delegate = null } }
        Unit }
        1 -> { target as WallpaperDialog; val context: Context = target.context
        try {
            val bmpFile = target.imagePath
            val bmpBitmap = target.bitmap
            val rotatedBitmap = target.exifRotation(bmpFile, bmpBitmap)
            val croppedBitmap = target.cropToFit(context, rotatedBitmap)
            val wallpaperManager = WallpaperManager.getInstance(context)
            // Both screens get the same bitmap; an IOException from either step is printed and
            // onWallpaperApplied still runs.
            wallpaperManager.setBitmap(croppedBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            wallpaperManager.setBitmap(croppedBitmap, null, true, WallpaperManager.FLAG_LOCK)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        withContext(Dispatchers.Main) {
            target.onWallpaperApplied()
        }
        Unit }
        // isLoading is cleared before load() so the retry is not treated as a load still in
        // progress; loadAttempts counts the retry after load() is called.
        2 -> { target as BannerAdController; delay(10_000); target.isLoading.set(false)
        target.analytics?.let { tracker -> AnalyticsLogger.event(tracker, target.context, target.analyticsPrefix + "_load_retry") }
        target.load(); target.loadAttempts += 1
        Unit }
        // If interstitialController is null, nothing is shown.
        3 -> { delay(500); AppAdManager.interstitialController?.show(target as Activity)
        Unit }
        // Returns null when no dialog is set.
        4 -> { delay(5_000); (target as ResultHatakiActivity).run { progressDialog?.dismiss() } }
        5 -> { target as Job; target.join()
        // Returns true once the job finishes, whether it completed or was cancelled.
        true }
        // A non-empty list opens the detail screen with a copy of the items; an empty one opens
        // the gallery.
        6 -> { target as VideoHatakiActivity; val value = if (target.items.isNotEmpty()) { Intent(target, ItemViewPhotoDetailHatakiActivity::class.java).apply {
    putExtra("POSITON_DETAIL", "CAMERA"
    )
    putParcelableArrayListExtra("LIST_ITEM", ArrayList(target.items)
    )
    putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY"
    )
    } } else { Intent(target, GalleryHatakiActivity::class.java).apply { putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY") } }
        withContext(Dispatchers.Main) {
    target.startActivity(value) }
        Unit }
        7 -> { (target as ActivityCallback).run()
        Unit }
        8 -> { (target as ScrollRunnable).run()
        Unit }
        // Returns the deferred's value or rethrows its failure.
        9 -> { (target as CompletableDeferred<*>).await() }
        else -> { target as CameraStateHolder; target.states.collect(CameraFlowCollector(target, 2))
        Unit }
    }
}
