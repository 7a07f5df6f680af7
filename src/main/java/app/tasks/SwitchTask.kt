/*
 * Runs one of five deferred actions chosen by kind: recording a worker's progress, composing
 * focus-overlay slots into a saved JPEG, filling a LogoView background with a bitmap, placing a
 * sticker at a view corner, or loading a bitmap from a path into that background. Each branch
 * casts first, second and third to the types it expects, so a mismatched triple fails with
 * ClassCastException; the progress branch returns null, the others Unit.
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.work.Data
import app.camera.loadBitmap
import app.camera5.BaseCameraManager
import app.config.Alignment
import app.delegate.TaggedDelegate
import app.editor.layer.ApplyBitmapAction
import app.photo.PhotoSize
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom.logoView.component.BackGroundComponent
import app.layer.FillType
import app.layer.ImageSticker
import f4.n_2
import f4.t_2
import app.tasks.r_2
import app.listener.j0_2
import app.listener.x_2
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Exécute l'une des actions différées choisies par [kind].
 */
class SwitchTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function0<Any?> { override fun invoke(): Any? { val myFirst = first; val mySecond = second; val myThird = third

return when(kind)
{
	0 -> {
		val worker = myFirst as r_2
		val id = mySecond as UUID
		val progress = myThird as Data


		val tag = r_2.c
		val workSpecId = id.toString()

		x_2.e().a(tag, "Updating progress for $id ($progress)")
		val workDatabase = worker.a

		workDatabase.c()
		// Errors inside are logged and rethrown, and the closing call in finally runs whether or
		// not the body succeeds.
		try {

			// A null lookup throws IllegalStateException rather than silently dropping the update.
			val workSpec = (workDatabase.C() as t_2).h(workSpecId)
				?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker" + " signals completion of work by returning an instance of " + "Result.")

			// Progress is written only while the state is RUNNING; any other state is logged and
			// skipped without an error.
			if (workSpec.b === j0_2.RUNNING) {
				val progressHash = n_2(workSpecId, progress)
				val progressDao = workDatabase.B()
				val roomDatabase = progressDao.a
				roomDatabase.b()
				roomDatabase.c()
				try {
					progressDao.b.f(progressHash)
					roomDatabase.v()
				} finally {
					roomDatabase.h()
				}

			} else {
				x_2.e().h(
					tag,
					"Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a" + " RUNNING state."
				)
			}

			workDatabase.v()
		} catch (e: Throwable) {
			x_2.e().d(tag, "Error updating Worker progress", e)
			throw e
		} finally {
			workDatabase.h()
		}
		null
	}
	1 -> {
		val manager = myFirst as BaseCameraManager
		val photoSize = mySecond as PhotoSize
		val onReady = myThird as (String?) -> Unit
		val overlay = manager.focusOverlay
		val bitmap = if (overlay != null) {
			val w = photoSize.width
			val h = photoSize.height

			// A single null slot aborts composition, so the callback receives null instead of a
			// partial image.
			if (overlay.slotBitmaps.any { it == null }) {
				null
			} else {
				val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(result)
				// Scaling lets the layout draw in overlay coordinates yet fill the photo size; an
				// overlay of 1000x750 with a 4000x3000 photo gives a factor of 4 on both axes.
				canvas.scale(
					w.toFloat() / overlay.width,
					h.toFloat() / overlay.height
				)
				overlay.layout?.draw(canvas, overlay.slotBitmaps, overlay.width, overlay.height)

				result
			}
		} else null

		if (bitmap != null) {
			val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(
				Date()
			)
			val filePath = "IMG_${timeStamp}.jpg"
			val file = File(manager.context.filesDir, filePath)

			// Saves at maximum JPEG quality in the app's private files directory, named by the
			// local time of the save.
			FileOutputStream(file).use { out ->
				bitmap.compress(
					Bitmap.CompressFormat.JPEG,
					100,
					out
				)
			}
			// The bitmap is recycled once written, so only the file path leaves this branch.
			bitmap.recycle()
			onReady(file.absolutePath)
		} else {
			// Reached when there is no overlay or a slot is still null.
			onReady(null)
		}
		Unit
	}
	2 -> {
		val view = myFirst as LogoView
		val bitmap = mySecond as Bitmap
		val onApplied = myThird as () -> Unit
		val components = view.components
		// Only a first component of type BackGroundComponent is updated; otherwise the view is
		// just redrawn and onApplied is not called.
		if (components.isNotEmpty() && components[0] is BackGroundComponent) {
			val background = components[0] as BackGroundComponent
			val measuredWidth = view.measuredWidth
			val measuredHeight = view.measuredHeight
			background.updateSize(measuredWidth, measuredHeight)
			val scaled = LogoView.scaleBitmap(bitmap, measuredWidth, measuredHeight)
			// The config is copied with the scaled bitmap and IMAGE fill, keeping its other
			// settings.
			background.applyConfig(background.config.copy(bitmap = scaled, fillType = FillType.IMAGE))
			onApplied()
			view.invalidate()
		} else {
			view.invalidate()
		}
		Unit
	}
	3 -> {
		val view = myFirst as LogoView
		val sticker = mySecond as ImageSticker
		val alignment = myThird as Alignment
		// Moves the selection to the new sticker, clearing the flag on whatever was selected
		// before.
		view.selectedComponent?.selected = false
		view.selectedComponent = sticker
		sticker.selected = true
		val center = view.tempPoint
		sticker.computeCenter(center)
		val width = sticker.width()
		val height = sticker.height()
		// Ordinals 0 and 2 align left and 1 and 3 right; below, 0 and 1 align top and 2 and 3
		// bottom.
		val targetX = when (alignment.ordinal) {
			0 -> 0f
			1 -> view.measuredWidth - width
			2 -> 0f
			3 -> view.measuredWidth - width
			else -> throw NoWhenBranchMatchedException()
		}
		val targetY = when (alignment.ordinal) {
			0, 1 -> 0f
			2, 3 -> view.measuredHeight - height
			else -> throw NoWhenBranchMatchedException()
		}
		// The offsets move the sticker's center to the target corner plus half its size; with view
		// width 1080, sticker width 200, ordinal 1 and center x 540, targetX is 880 and dx is 100
		// + 880 - 540 = 440.
		val dx = width / 2f + targetX - center.x
		val dy = height / 2f + targetY - center.y + 0f
		view.moveComponentX(dx, sticker)
		view.moveComponentY(dy, sticker)
		// Recomputing refreshes the view's shared tempPoint with the moved center.
		sticker.computeCenter(center)
		view.addComponent(sticker)
		view.onComponentsChanged()
		view.invalidate()
		val listener = view.componentListener
		// The listener must be a TaggedDelegate; any other type throws ClassCastException.
		if (listener != null) {
			(listener as TaggedDelegate).onComponentAdded(sticker)
		}
		Unit
	}
	else -> {
		val view = myFirst as LogoView
		val path = mySecond as String
		val onResult = myThird as (Bitmap?) -> Unit
		val components = view.components
		if (components.isNotEmpty() && components[0] is BackGroundComponent) {
			val background = components[0] as BackGroundComponent
			val measuredWidth = view.measuredWidth
			val measuredHeight = view.measuredHeight
			val context = view.context
			// Reached for any kind other than 0 to 3; the measured size, background, path and
			// callback are handed to ApplyBitmapAction for loadBitmap.
			loadBitmap(context, path, ApplyBitmapAction(view, measuredWidth, measuredHeight, background, path, onResult))
		} else {
			// Without a background component onResult is never invoked.
			view.invalidate()
		}
		Unit
	}
} } }
