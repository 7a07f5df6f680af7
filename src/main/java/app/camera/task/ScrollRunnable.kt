/*
 * Runs one of eleven small jobs, chosen by the type given at construction, on whatever thread
 * calls run. Each job casts payload and arg to the concrete types it needs, so a type paired with
 * the wrong objects fails with a ClassCastException only when run, not when built. Beyond those
 * two objects the jobs share no state.
 */
package app.camera.task

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.editor.tools.FreeStyleToolsModel
import app.editor.tools.LayoutTypeModel
import app.editor.FilterFragment
import app.editor.BorderFragment
import app.camera5.BaseCameraManager
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import app.camera.task.a1_2
import app.camera.task.b1_2
import app.camera.task.y0_2
import java.io.ByteArrayOutputStream
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * [ScrollRunnable] — Runnable that performs one of several small tasks, selected by [type],
 * on [payload] and [arg].
 */
class ScrollRunnable(
    val type: Int,
    val payload: Any?,
    val arg: Any?
) : Runnable {

    /**
     * Any type outside 0 to 9, negatives included, goes to runScrollDefault.
     */
    override fun run() {
        when (type) {
            0 -> runScroll0(payload, arg)
            1 -> runScroll1(payload, arg)
            2 -> runScroll2(payload, arg)
            3 -> runScroll3(payload, arg)
            4 -> runScroll4(payload, arg)
            5 -> runScroll5(payload, arg)
            6 -> runScroll6(payload, arg)
            7 -> runScroll7(payload, arg)
            8 -> runScroll8(payload, arg)
            9 -> runScroll9(payload, arg)
            else -> runScrollDefault(payload, arg)
        }
    }

    /**
     * Both removals happen under the lock on d1.b.b, so code holding that lock sees them together;
     * g and the e.c callback run only after the lock is released.
     */
    private fun runScroll0(d: Any?, c: Any?) {
        val d1 = d as b1_2
        val c = c as y0_2
        synchronized(d1.b.b) {
            d1.b.c.remove(d1)
            d1.b.d.remove(d1)
        }
        d1.g(c)
        // When f is null, e is never called and only a log line is written.
        if (d1.f != null) {
            Objects.requireNonNull(d1.e).c(c)
        } else {
            f0.c_2.T("SyncCaptureSessionBase", "[" + d1 + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.")
        }
    }

    private fun runScroll1(d: Any?, c: Any?) {
        val d1 = d as a1_2
        val c = c as y0_2
        Objects.requireNonNull(d1.e).g(c)
    }

    private fun runScroll2(d: Any?, c: Any?) {
        val d1 = d as List<FreeStyleToolsModel>
        val c = c as FilterFragment
        // With no id equal to currentTab, indexOfFirst gives -1 and coerceAtLeast turns it into 0:
        // ids [5, 7, 9] with currentTab 8 select index 0.
        val index = d1.indexOfFirst { it.id == c.currentTab }.coerceAtLeast(0)
        val adapter = c.adjustAdapter
        adapter.selectedPosition = index
        adapter.notifyItemChanged(index)
        val t = c.adjustAdapter
        // On an empty list getOrNull yields null and the block is skipped, though position 0 was
        // already marked selected.
        val selected = t.currentList.getOrNull(index)
        // currentTab is rewritten from the chosen item, so an unmatched tab becomes the first
        // tool's id; a tab with no stored progress uses 0.
        selected?.let { tool -> c.currentTab = tool.id
            val prog = c.sharedViewModel.adjustProgress[c.currentTab] as Int? ?: 0
            c.showSeekBar(c.currentTab)
            c.updateProgress(c.currentTab, prog)
        }
    }

    private fun runScroll3(d: Any?, c: Any?) {
        val d1 = d as BorderFragment
        val c = c as List<LayoutTypeModel>
        val savedType = d1.viewModel.layoutType.d()
        val matchIndex = c.indexOfFirst { it.type == savedType }
        // A matching saved type wins; otherwise the first layout is picked and stored only if none
        // is selected yet and the list is non-empty, else nothing changes.
        if (matchIndex != -1) {
            val adapter = d1.layoutTypeAdapter
            adapter.selectedItem = c[matchIndex]
            adapter.notifyDataSetChanged()
        } else if (d1.viewModel.selectedLayout.d() == null && c.isNotEmpty()) {
            val first = c.first()
            d1.viewModel.selectedLayout.k(first)
            val adapter = d1.layoutTypeAdapter
            adapter.selectedItem = first
            adapter.notifyDataSetChanged()
        }
    }

    private fun runScroll4(d: Any?, c: Any?) {
        val d1 = d as VideoHatakiActivity
        val c = c as Bitmap
        val intent = Intent(d1, CameraHatakiActivity::class.java)
        val stream = ByteArrayOutputStream()
        // JPEG quality 50 shrinks the bytes carried in the SCREENSHOT_BG extra.
        c.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        val imageBytes = stream.toByteArray()
        intent.putExtra("SCREENSHOT_BG", imageBytes)
        d1.startActivity(intent)
        // Zero transition animations plus finish make the new activity replace this one with no
        // visible switch.
        d1.overridePendingTransition(0, 0)
        d1.finish()
    }

    private fun runScroll5(d: Any?, c: Any?) {
        val d1 = d as Runnable
        val c = c as x2.v0_2
        // finally runs c.a() even when d1.run() throws; the exception still propagates.
        try {
            d1.run()
        } finally {
            c.a()
        }
    }

    private fun runScroll6(d: Any?, c: Any?) {
        val d1 = d as x3.p_2
        val c = c as f4.k
        // Each listener in j is called with c and false while the lock on k is held.
        synchronized(d1.k) {
            val listeners = d1.j
            val size = listeners.size
            var index = 0
            while (index < size) {
                (listeners[index] as x3.e_2).c(c, false)
                index++
            }
        }
    }

    private fun runScroll7(d: Any?, c: Any?) {
        (d as BaseCameraManager).startCamera(c as ci.a_2)
    }

    private fun runScroll8(d: Any?, c: Any?) {
        val d1 = d as y3.d_2
        val c = c as x3.u_2
        (d1.b as x3.p0_2).a(c, 3)
    }

    private fun runScroll9(d: Any?, c: Any?) {
        val d1 = d as z0.g0_2
        val c = c as Array<View>
        // A value of -1 skips that pass; otherwise every view gets the current nanoTime under key
        // p, then has key q cleared to null.
        if (d1.p != -1) {
            for (t in c) {
                t.setTag(d1.p, System.nanoTime())
            }
        }
        if (d1.q != -1) {
            for (t in c) {
                t.setTag(d1.q, null)
            }
        }
    }

    private fun runScrollDefault(d: Any?, c: Any?) {
        val d1 = d as zd.c_2
        val c = c as CountDownLatch
        // Any Exception is swallowed, so countDown still runs and a thread waiting on c is
        // released.
        try {
            bb.a0_2.a().d.a((d1.h.b as bb.w_2).d(ya.f_2.HIGHEST), 1)
        } catch (e: Exception) {
        }
        c.countDown()
    }
}
