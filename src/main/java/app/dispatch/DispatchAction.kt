/*
 * Runs one of several UI and helper actions picked by an integer kind, casting the untyped target
 * and payload to the types that branch needs, so a mismatched pair throws ClassCastException only
 * when invoked. Most branches act on an activity or a custom view and return Unit; the config
 * branches return the selected component, and the helper branches return whatever they build. Some
 * branches chain further work: the background-removal branch launches a SuspendDispatchAction, and
 * the logo-asset branch clears the component list and then schedules kind 17, which falls to the
 * else branch, to add the reordered list back.
 */
package app.dispatch

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.config.IconConfig
import app.config.TextConfig
import ui.binding.ActivityRemoveBackgroundBinding
import ui.binding.EditorBinding
import app.delegate.TaggedDelegate
import app.editor.layer.BaseComponent
import app.layer.BackgroundLayer
import app.layer.FillType
import app.layer.ImageSticker
import app.layer.MaskedBitmapItem
import app.layer.StrokeRectItem
import app.layer.TextLayer
import app.layer.TintedBitmapItem
import app.models.CameraModel
import app.ui.BaseActivity
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import dev.eren.removebg.RemoveBg
import kotlinx.coroutines.launch
import ui.b0_2
import java.util.Locale
import kotlin.math.min

/** Runs one of several small actions, chosen by [kind], on [target] and [payload]. */
class DispatchAction(private val kind: Int, private val target: Any?, private val payload: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as ItemViewPhotoDetailHatakiActivity
                val model = payload as CameraModel
                // Hands the model to the detail handler together with two callbacks bound to the
                // same activity.
                activity.detailHandler.processCamera(
                    model, DetailCallback(activity, 3),
                    ActivityCallback(activity, 7)
                )
                return Unit
            }

            1 -> {
                val dp = target as DynamicPhotoLayout
                val comp = payload as BaseComponent
                // Only one component stays locked: the previous selection is unlocked before the
                // new one is locked.
                dp.selectedComponent?.locked = false
                dp.selectedComponent = comp
                comp.locked = true
                // lastTouchPoint is reused as the point that getCenter fills, so no new point is
                // allocated. After this call the layout's last touch point holds the component's
                // centre.
                val point = dp.lastTouchPoint
                comp.getCenter(point)
                // Moves the component so its centre matches the view centre. Example: width 1000
                // and centre x 300 gives moveX(200).
                dp.moveX(dp.width / 2f - point.x, comp)
                dp.moveY(dp.measuredHeight / 2f - point.y + 0f, comp)
                // Reads the centre again after both moves.
                comp.getCenter(point)
                dp.attachComponent(comp)
                dp.refreshLayout()
                dp.invalidate()
                dp.listener?.onComponentSelected(comp)
                dp.invalidate()
                return Unit
            }

            2 -> {
                val activity = target as PhotoEditHatakiActivity
                val cfg = payload as IconConfig?
                val sel = activity.selectedComponent
                // The config is applied only when the selection is a MaskedBitmapItem, and only
                // then is cfg asserted non-null. Returning the selection throws if nothing is
                // selected.
                if (sel is MaskedBitmapItem) sel.applyConfig(cfg!!)
                return activity.selectedComponent!!
            }

            3 -> {
                val activity = target as PhotoEditHatakiActivity
                val cfg = payload as TextConfig?
                val sel = activity.selectedComponent
                // The same as kind 2, but for a TextLayer. The activity is passed along with the
                // text config.
                if (sel is TextLayer) sel.applyConfig(cfg!!, activity)
                return activity.selectedComponent!!
            }

            4 -> {
                val activity = target as PhotoEditHatakiActivity
                val bitmap = payload as Bitmap
                val binding = activity.binding as EditorBinding
                val backgroundComponent = binding.logoView.backgroundComponent
                // Copies the current background state with the new bitmap, forces the IMAGE fill
                // and resets the gradient angle to 0. If there is no background component, nothing
                // changes.
                val bg = backgroundComponent?.state?.copy(image = bitmap, backgroundType = FillType.IMAGE, gradientAngle = 0f)
                if (bg != null) {
                    backgroundComponent?.setBackground(bg)
                    // The same state object is also pushed to the view model so it matches the
                    // view.
                    activity.viewModel.backgroundConfig.k(bg)
                }
                return Unit
            }

            5 -> {
                val act = target as RemoveBackgroundHatakiActivity
                val imgUri = payload as Uri
                val binding = act.binding as ActivityRemoveBackgroundBinding
                try {
                    // The loading view is shown before decoding, so a decode failure must hide it
                    // again, as the catch block does.
                    binding.loadingView.visibility = android.view.View.VISIBLE
                    val bitmap = MediaStore.Images.Media.getBitmap(act.contentResolver, imgUri)
                    val rbg = RemoveBg(act)
                    // Background removal continues in a coroutine tied to the activity lifecycle.
                    act.lifecycleScope.launch(block = SuspendDispatchAction(rbg, bitmap, act, null, 3))
                } catch (th: Exception) {
                    th.printStackTrace()
                    // Any exception from reading the URI or creating RemoveBg hides the loader and
                    // shows a short toast instead of crashing.
                    binding.loadingView.visibility = android.view.View.GONE
                    Toast.makeText(act, act.getString(R.string.cant_read_image_from_uri), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            6 -> {
                val act = target as RemoveBackgroundHatakiActivity
                val callback = payload as DispatchAction
                val binding = act.binding as ActivityRemoveBackgroundBinding
                // Hides the loader first, then runs the nested action it was given.
                binding.loadingView.visibility = android.view.View.GONE
                callback.invoke()
                return Unit
            }

            7 -> {
                val label = target as String
                val entry = payload as oi.g_2
                // Returns the helper's result for the label, passing an empty array and wrapping
                // the entry with index 0.
                return ng.a_2.k(label, qi.d_2.a, emptyArray<qi.p_2>(), oi.f_2(entry, 0))
            }

            8 -> {
                val act = target as CollageMakerHatakiActivity
                val cfg = payload as IconConfig?
                val sel = act.selectedComponent
                if (sel is TintedBitmapItem) sel.applyConfig(cfg!!)
                return act.selectedComponent!!
            }

            9 -> {
                val act = target as CollageMakerHatakiActivity
                val cfg = payload as TextConfig?
                val sel = act.selectedComponent
                if (sel is TextLayer) sel.applyConfig(cfg!!, act)
                return act.selectedComponent!!
            }

            10 -> {
                val holder = target as si.h0_2
                val filePath = payload as String?
                var direct = holder.b
                if (direct == null) {
                    val names = holder.a
                    direct = si.g0_2(filePath, names.size).also { s ->
                        for (n in names) s.k(n.name, false)
                    }
                }
                return direct
            }

            11 -> {
                val label = target as String
                val ser = payload as si.q1_2<*>
                // Like kind 7, but with the serializer wrapped in a CollectionsSizeUtils of kind
                // 13.
                return ng.a_2.k(label, qi.a0_2.a, emptyArray<qi.p_2>(), CollectionsSizeUtils(ser, 13))
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val inflater = target as (LayoutInflater) -> androidx.viewbinding.ViewBinding
                val self = payload as BaseActivity
                val li = self.layoutInflater
                // Returns the view binding made by the given inflate function from the activity's
                // own layout inflater.
                return inflater.invoke(li)
            }

            13 -> {
                // Maps every alternative element name (lower-cased when enabled) to its element index
                val sd = target as qi.p_2
                val ann = payload as ti.b_2
                val result = LinkedHashMap<Any?, Any?>()
                // Lower-casing is used only when the annotation flag is set and the descriptor
                // kind matches.
                val isFat = ann.a.m && sd.d() == qi.v_2.a
                b0_2.d(sd, ann)
                val total = sd.e()
                for (slot in 0 until total) {
                    val annoList = sd.g(slot) as Iterable<*>
                    val viable = ArrayList<Any?>()
                    for (anno in annoList) {
                        if (anno is ti.s_2) viable.add(anno)
                    }
                    // Aliases count only when a slot carries exactly one matching annotation; with
                    // none or several, that slot adds no aliases.
                    val finalPick = if (viable.size == 1) viable[0] as ti.s_2? else null
                    if (finalPick != null) {
                        val aliases = finalPick.names()
                        if (aliases != null) {
                            for (a in aliases) {
                                b0_2.a(result, sd, if (isFat) a.lowercase(Locale.ROOT) else a, slot)
                            }
                        }
                    }
                    // The element's own name is added only in lower-case mode; otherwise only
                    // aliases are mapped.
                    val normalized = if (isFat) sd.f(slot).lowercase(Locale.ROOT) else null
                    normalized?.let { b0_2.a(result, sd, it, slot) }
                }
                // Returns a shared empty map when no names were collected.
                return if (result.isEmpty()) emptyMap<Any?, Any?>() else result
            }

            14 -> {
                val logoView = target as LogoView
                val asset = payload as StrokeRectItem
                val mtx = asset.matrix
                val all = logoView.components
                // Clears a leading background layer to no image, colour 0 and no fill, so the
                // asset is drawn on an empty backdrop.
                if (all.isNotEmpty() && all[0] is BackgroundLayer) {
                    val bl = all[0] as BackgroundLayer
                    bl.setBackground(bl.state.copy(image = null, color = 0, backgroundType = FillType.NONE))
                }
                // Fits the asset inside the view minus a 20dp margin, keeping its aspect ratio.
                // Example: density 2 gives a 40px margin; a 1000x800 view leaves 960x760; a
                // 480x190 asset gets ratio min(2.0, 4.0) = 2.0, then is shifted by (20, 210) to
                // centre it in the view.
                val mx = 20 * Resources.getSystem().displayMetrics.density
                val vw = logoView.width - mx
                val vh = logoView.height - mx
                val ratio = min(vw / asset.width, vh / asset.height)
                mtx.reset()
                mtx.postScale(ratio, ratio)
                mtx.postTranslate((vw - asset.width * ratio) / 2 + mx / 2, (vh - asset.height * ratio) / 2 + mx / 2)
                mtx.getValues(FloatArray(9))
                // The fitted asset is fixed in place: it can be neither moved nor scaled.
                asset.movable = false
                asset.scalable = false
                logoView.attach(asset)
                val bgComp = all.firstOrNull { it is BackgroundLayer } as BaseComponent?
                val others = all.filterNot { it is BackgroundLayer }
                // New order: the background layer, if any, first, then the asset, then every other
                // non-background component.
                val finalList = buildList {
                    bgComp?.let { add(it) }
                    add(asset)
                    addAll(others)
                }
                // The list is emptied now and refilled later by kind 17 through runLater, so until
                // then the view has no components.
                all.clear()
                logoView.runLater(DispatchAction(17, logoView, finalList))
                // The asset becomes the only locked, selected component.
                logoView.selectedComponent?.locked = false
                logoView.selectedComponent = asset
                asset.locked = true
                logoView.listener?.let { (it as TaggedDelegate).updateComponents(logoView.actualComponents) }
                logoView.invalidate()
                return Unit
            }

            15 -> {
                val lv = target as LogoView
                @Suppress("UNCHECKED_CAST")
                val sourceList = payload as ArrayList<BaseComponent>
                // Replaces the whole component list with the given one, keeping its order.
                lv.components.clear()
                for (c in sourceList) lv.addComponent(c)
                lv.relayout()
                lv.invalidate()
                // The listener is given the updated actual components.
                lv.listener?.let { (it as TaggedDelegate).updateComponents(lv.actualComponents) }
                lv.invalidate()
                return Unit
            }

            16 -> {
                val lv = target as LogoView
                val component = payload as BaseComponent
                val oldSel = lv.selectedComponent
                val all = lv.components
                oldSel?.locked = false
                lv.selectedComponent = component
                component.locked = true
                // Looks up the first sticker's index before the new component is added.
                val idx = all.indexOfFirst { it is ImageSticker }
                lv.attach(component)
                lv.addComponent(component)
                // If a sticker existed and the component is in the list, it is moved to that
                // index, before the stickers. Example: [bg, text, sticker] gives idx 2, and the
                // result is [bg, text, comp, sticker].
                if (idx != -1 && all.remove(component)) all.add(idx, component)
                lv.relayout()
                lv.invalidate()
                lv.listener?.let { (it as TaggedDelegate).showComponent(component) }
                return Unit
            }

            else -> {
                val lv = target as LogoView
                @Suppress("UNCHECKED_CAST")
                val batch = payload as List<BaseComponent>
                // Adds the batch on top of the current list without clearing it. This branch also
                // serves kind 17.
                for (c in batch) lv.addComponent(c)
                lv.relayout()
                lv.invalidate()
                lv.listener?.let { (it as TaggedDelegate).updateComponents(lv.actualComponents) }
                return Unit
            }
        }
    }
}
