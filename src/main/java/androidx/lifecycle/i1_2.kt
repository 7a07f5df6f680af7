/*
 * Bundles many short callbacks into one function object: the constructor stores a branch number
 * and two captured values, and each invoke casts those values and its single argument to the types
 * that branch needs, then runs it. The branches deduplicate LiveData updates, bind stored
 * arguments to a statement, fit a bitmap into the photo editor's background layer, apply and
 * persist camera settings, handle text and background color picks, forward adapter item clicks,
 * and run application startup. A branch number that does not match the captured types fails with
 * ClassCastException at the first cast. Branches 1 and 2 return the result of the call they make,
 * and every other branch returns Unit.
 */
package androidx.lifecycle

import android.content.ContentValues
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.raldalio.zoomcamera.camerahd.MyApplication
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import app.camera2.CameraStateAction
import app.ui.adapter.BrushAdapter
import backgroundadapter.CategoryBackgroundAdapter
import app.ui.adapter.TextAdapter
import app.collage2.Background
import app.collage2.CategoryBackground
import app.collage2.CategoryCollage
import app.ui.picker.BottomItemAdapter
import app.model.ItemBottomModel
import app.camera.adapter.CategoryFilterAdapter
import app.camera.adapter.CollageAdapter
import cameraadapter.FilterAdapter
import app.camera.adapter.ResolutionAdapter
import cameramodel.CategoryFilterItem
import cameramodel.CollageItem
import cameramodel.FilterItem
import cameramodel.ResolutionItem
import app.camera.adapter2.AssetImageAdapter
import app.camera.adapter2.CardListAdapter
import app.camera.adapter2.CategoryAdapter
import collageadapter.CollageFilterAdapter
import app.camera.adapter2.IconAdapter
import app.camera.adapter2.OptionAdapter
import app.camera.adapter2.SelectableAdapter
import collagemodel.CollageItemModel
import app.editor.tools.FilterModel
import app.editor.tools.ItemImageSelectedModel
import app.editor.tools.LayoutTypeModel
import app.editor.tools.RatioModel
import app.dispatch.ActionDispatcher
import app.dispatch.ModuleLambda
import app.layer.BackgroundLayer
import app.layer.FillType
import cropper.CropImageLoader
import app.model2.BrushModel
import app.model2.MenuItem
import app.editor.listener.CaptureMode
import app.editor.listener.EditBackgroundFragment
import app.editor.listener.TextEditFragment
import app.ui.selector.LabelAdapter
import app.editor.adapter.MenuAdapter
import app.config.BackgroundConfig
import app.camera4.AspectRatio
import app.camera4.TimerMode
import app.camera4.WhiteBalanceMode
import task.ViewRunnable

class i1_2(id: Int,first: Any?,second: Any?):(Any?) -> Any?
{
    /**
     * Picks the branch by id. Any id outside 0 to 28 runs the last branch, which expects a
     * LabelAdapter and a CategoryCollage.
     */
    @Override
    override fun invoke(p1: Any?): Any? =  when(id) { 0 -> { first as MediatorLiveData<Any?>
    // While this shared flag is true, the next value is set unconditionally and the flag is
    // cleared. After that a value is set only when it differs by equals from the current one, so
    // null after null or an equal object is dropped.
    val p = second as Ref.BooleanRef
    val m = first.value
    if (p.element || (m == null && p1 != null) || (m != null && m != p1)) {
        p.element = false
        first.value = p1 as Any?
    }
    Unit
}
    1 -> { first as ContentValues
    second as Array<Any?>
    val p1 = p1 as h3.b_2
    p1.X(first, second)
}
    2 -> { first as c3.g_2.b_2
    second as (Any?) -> Any?
    val p1 = p1 as h3.b_2
    val statement = p1.C(first.b)
    // Only the codes array d decides which positions get bound. Index 0 is never read, so
    // positions run from 1 to size - 1, and f, g, h and i must be at least that long. A code
    // outside 1 to 5 leaves its position unbound.
    val bindArgsSize = first.d.size
    // Bind each stored argument by its recorded type
    for (argIndex in 1 until bindArgsSize) {
        when (first.d[argIndex]) {
            1 -> statement.a(argIndex, first.f[argIndex])
            2 -> statement.j(argIndex, first.g[argIndex])
            // Entries of h and i are forced non-null, so a null stored at a position coded 3 or 4
            // throws NullPointerException.
            3 -> statement.B(argIndex, first.h[argIndex]!!)
            4 -> statement.L(argIndex, first.i[argIndex]!!)
            5 -> statement.S(argIndex)
        }
    }
    // The callback gets the statement only after every position is bound, and its result becomes
    // this branch's return value.
    second.invoke(statement)
}
    3 -> { first as PhotoEditHatakiActivity
    second as Drawable
    val p1 = p1 as Bitmap
    try {
        // Calc correct ratio
        val originalBitmap: Bitmap = p1
        // The view must already be laid out, because its current width and height are used as the
        // bounding box for the scaled bitmap.
        var targetWidth: Int = first.binding.logoView.width
        var targetHeight: Int = first.binding.logoView.height
        val originalRatio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
        // This is the height that keeps the bitmap's aspect at full view width. For a 1000x800
        // view and a 2000x1000 bitmap (ratio 2.0) it is 500, which fits, so the result is
        // 1000x500. For a 1000x2000 bitmap (ratio 0.5) it is 2000, which is too tall, so the width
        // becomes 800 * 0.5 = 400 and the result is 400x800.
        val screenRatio: Float = targetWidth / originalRatio
        if (screenRatio <= targetHeight.toFloat()) {
            targetHeight = screenRatio.toInt()
        } else {
            targetWidth = (targetHeight.toFloat() * originalRatio).toInt()
        }
        val convertedBitmap =
            Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)
        // Separate mutable copies keep the layer's pixels apart from the stored original, so
        // drawing on the layer leaves the original unchanged.
        val layerBitmap = convertedBitmap.copy(
            convertedBitmap.config ?: Bitmap.Config.ARGB_8888, true
        )
        first.originalBitmapHataki = convertedBitmap.copy(
            convertedBitmap.config ?: Bitmap.Config.ARGB_8888, true
        )

        first.binding.logoView.originalBitmap = first.originalBitmapHataki
        // The cached and original fields point at the same copy at this point.
        first.cachedBitmapHataki = first.originalBitmapHataki

        val newLayer = BackgroundLayer(
            f0.c_2.Q(second, 0, 0, 7),
            context = first
        ).apply {
            setBitmap(layerBitmap)
            background = BackgroundConfig(
                layerBitmap,
                fillType = FillType.IMAGE
            )
        }

        oh.z_2.p(first.binding.logoView.listComponent, ModuleLambda(15))
        first.binding.logoView.backgroundComponent = newLayer
        first.binding.logoView.invalidate()
        // History is emptied after the new background is installed, so no undo step leads back to
        // the previous image. updateHistoryState is called only once both stacks are clear.
        first.binding.logoView.undoStack.clear()
        first.binding.logoView.redoStack.clear()

        first.binding.logoView.updateHistoryState()
    } finally {
        // Loading is hidden even when scaling or copying throws, and the exception still
        // propagates.
        first.hideLoading()
    }
    Unit
}
    4 -> { first as CameraHatakiActivity
    second as WhiteBalanceMode
    // The camera is changed only when it is open, but the choice is saved and shown either way. It
    // is saved by ordinal, so reordering WhiteBalanceMode constants changes what saved values
    // mean.
    if (first.cameraManagerHataki.isCameraOpened()) {
        first.cameraManagerHataki.setWhiteBalance(second)
    }
    val sharedPreference = first.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
    val preferencesEditor = sharedPreference.edit()
    preferencesEditor.putInt("VALUE_WB", second.ordinal)
    preferencesEditor.apply()
    first.updateWhiteBalanceView(second)
    Unit
}
    5 -> { first as CameraHatakiActivity
    second as TimerMode
    first.updateTimerView(second)
    // The timer mode is set without checking whether the camera is open.
    first.cameraManagerHataki.timer.mode = second
    val sharedPreference = first.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
    val preferencesEditor = sharedPreference.edit()
    preferencesEditor.putInt("VALUE_TIMER", second.ordinal)
    preferencesEditor.apply()
    first.hideSettingOptions()
    Unit
}
    6 -> { first as CameraHatakiActivity
    second as AspectRatio
    val sharedPreference = first.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
    val preferencesEditor = sharedPreference.edit()
    // This flag is written before the open check, so it is saved even when the camera is closed.
    preferencesEditor.putBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", true)
    preferencesEditor.apply()
    if (first.cameraManagerHataki.isCameraOpened()) {
        first.cameraManagerHataki.changeAspectRatio(
            second,
            first.binding.surfaceView.holder,
            first.binding.surfaceView
        )
    }
    first.updateRatioView(second)
    // The same preferences file is opened again, and each apply queues its own write.
    val sharedPreferencePathRatio = first.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
    val preferencesEditorRatio = sharedPreferencePathRatio.edit()
    preferencesEditorRatio.putInt("VALUE_RATIO", second.ordinal)
    preferencesEditorRatio.apply()
    first.hideSettingOptions()
    Unit
}
    7 -> { first as CameraHatakiActivity
    second as View?
    val p1 = p1 as String?
    first.binding.layoutControl.btnCapture.isEnabled = true
    first.binding.layoutControl.btnCapture.alpha = 1.0f
    p1?.let { first.dataModel.fetchByType(it, "IMAGE", CameraStateAction(first, 3)) }
    first.binding.loadingView.hide()
    if (second != null) {
        second.post(ViewRunnable(second, 2))
    }
    Unit
}
    8 -> { first as MenuAdapter.TemplateViewHolder
    second as MenuAdapter
    (first.item as MenuItem?)?.tool?.let { second.onToolClick.invoke(it) }
    (first.item as MenuItem?)?.feature?.let { second.onFeatureClick.invoke(it) }
    Unit
}
    9 -> { first as MenuAdapter.MenuViewHolder
    second as MenuAdapter
    (first.item as MenuItem?)?.tool?.let { second.onToolClick.invoke(it) }
    (first.item as MenuItem?)?.feature?.let { second.onFeatureClick.invoke(it) }
    Unit
}
    10 -> { first as CategoryFilterAdapter
    second as CategoryFilterItem
    first.onItemClick.invoke(second)
    Unit
}
    11 -> { first as CollageAdapter
    second as CollageItem
    first.onItemClick.invoke(second)
    Unit
}
    12 -> { first as FilterAdapter
    second as FilterItem
    first.onItemClick.invoke(second)
    Unit
}
    13 -> { first as ResolutionAdapter
    second as ResolutionItem
    // The safe call skips an unset listener, unlike branches 10 to 12, which invoke onItemClick
    // directly.
    first.onItemClick?.invoke(second)
    Unit
}
    14 -> { first as Ref.ObjectRef<Int?>
    second as EditBackgroundFragment
    val p1 = p1 as Int?
    if (p1 == null || p1 != Color.TRANSPARENT) {
        first.element = p1
    }
    second.binding.colorPreview.setBackgroundTintList(
        ColorStateList.valueOf(p1 ?: Color.TRANSPARENT)
    )
    Unit
}
    15 -> { first as CaptureMode
    second as TextEditFragment
    val p1 = p1 as Int?
    p1!!
    // Each mode copies the current text config with one color field replaced. Only TEXT also
    // updates textViewModel.textColor.
    when (first) {
        CaptureMode.TEXT -> {
            second.textViewModel.textColor.value = p1

            second.textEditorViewModel().textConfig.value = second.currentTextConfig().copy(textColor = p1)
        }

        CaptureMode.BACKGROUND_TEXT -> {
            second.textEditorViewModel().textConfig.value = second.currentTextConfig().copy(backgroundTextColor = p1)
        }

        CaptureMode.SHADOW -> {
            second.textEditorViewModel().textConfig.value = second.currentTextConfig().copy(shadowColor = p1)
        }
    }

    // The edited flag is raised for every mode.
    second.textEditorViewModel().isEdited.value = true
    Unit
}
    16 -> { first as BottomItemAdapter.BottomItemViewHolder
    second as BottomItemAdapter
    val dataInItem = first.item as ItemBottomModel?
    dataInItem?.let {
        // The listener is called only when the holder's bound item is non-null.
        second.listener?.onItemClick(dataInItem)
    }
    Unit
}
    17 -> { first as CropBackgroundHatakiActivity
    second as Uri
    // The start event is emitted before loading begins, so observers see it first.
    first.viewModel.cropStartEvent.value = Unit
    CropImageLoader(first.binding.cropImageView, second).load(first.cropListener)
    Unit
}
    18 -> { first as CardListAdapter
    second as CollageItemModel
    first.onItemClick?.invoke(second)
    Unit
}
    19 -> { first as AssetImageAdapter
    second as BrushModel
    first.onItemClick?.invoke(second)
    Unit
}
    20 -> { first as CategoryAdapter
    second as String
    // The selection is stored and the whole list rebound before the callback runs, so the
    // highlighted row is already current when it does.
    first.selectedItem = second

    first.notifyDataSetChanged()
    first.onItemClick.invoke(second)
    Unit
}
    21 -> { first as CollageFilterAdapter
    second as FilterModel
    first.selectedItem = second
    first.notifyDataSetChanged()
    first.onItemClick?.invoke(second)
    Unit
}
    22 -> { first as OptionAdapter
    second as ItemImageSelectedModel
    // Builds a new list in which only entries whose id matches are selected, and all others are
    // deselected. With duplicate ids, every match is selected. submitList then diffs it against
    // the current list.
    val l = first.currentList.map { it.copy(selected = it.id == second.id) }
    first.submitList(l)
    first.onItemClick?.invoke(second)
    Unit
}
    23 -> { first as SelectableAdapter
    second as LayoutTypeModel
    first.selectedItem = second
    first.notifyDataSetChanged()
    first.onItemClick?.invoke(second)
    Unit
}
    24 -> { first as IconAdapter
    second as RatioModel
    first.onItemClick?.invoke(second)
    Unit
}
    25 -> { first as MyApplication
    second as List<Any?>
    val p1 = p1 as qj.b_2
    val koin = p1.a
    // Logs only when the configured level is INFO or lower.
    if (koin.c.a <= wj.b_2.INFO) {
        koin.c.c(wj.b_2.INFO, "[init] declare Android Context")
    }
    val module = xj.a_2(false)
    ActionDispatcher(first, 11).invoke(module)
    koin.b(oh.t_2.c(module), true)
    val allowOverride = p1.b
    val moduleKoin = p1.a
    if (moduleKoin.c.a <= wj.b_2.INFO) {
        // The timing runs only when INFO logging is on. Otherwise the modules load without being
        // measured.
        val start = System.nanoTime() - li.f_2.a
        moduleKoin.b(second, allowOverride)
        // The MICROSECONDS value is divided by 1000.0, so 2500 prints as 2.5 ms. count is read
        // after loading.
        val elapsed = li.g_2.a(start)
        val count = moduleKoin.b.b.size
        // The summary is built and handed to the logger
        val message = "Started $count definitions in ${li.b_2.h(elapsed, li.d_2.MICROSECONDS) / 1000.0} ms"
        moduleKoin.c.c(wj.b_2.INFO, message)
    } else moduleKoin.b(second, allowOverride)
    // Store the new mode and let every registered delegate reapply it
    if (j.j_2.c != 1) {
        // Writing only on change means repeated calls skip the walk entirely.
        j.j_2.c = 1
        synchronized(j.j_2.j_4) {
            val iterator: p0.h_2 = j.j_2.i_3.a_2()
            while (iterator.hasNext()) {
                // Entries whose weak referent has been collected give null and are skipped, and
                // each remaining one receives m(true, true).
                val delegate = (iterator.next() as WeakReference<*>).get() as j.j_2?
                if (delegate != null) {
                    (delegate as j.x_2).m(true, true)
                }
            }
        }
    }
    Unit
}
    26 -> { first as BrushAdapter
    second as Background
    // The adapter's selection is updated before the callback is invoked.
    first.selectItem(second)
    first.onItemClick?.invoke(second)
    Unit
}
    27 -> { first as TextAdapter
    second as Background
    first.onItemClick?.invoke(second)
    Unit
}
    28 -> { first as CategoryBackgroundAdapter
    second as CategoryBackground
    first.onItemClick?.invoke(second)
    Unit
}
    else -> { first as LabelAdapter
    second as CategoryCollage
    first.onItemClick?.invoke(second)
    Unit
}      }
    /**
     * The branch selector, fixed at construction.
     */
    private val id:Int = id
    
    private val first:Any? = first
    
    private val second:Any? = second
}
