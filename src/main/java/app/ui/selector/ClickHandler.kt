/*
 * Routes one click to an adapter, fragment or activity, using the integer kind fixed at
 * construction. Each branch casts owner and item to the types its kind expects. A mismatch only
 * fails, with ClassCastException, when the click runs. Most branches just forward the item to a
 * listener. Kind 5 writes text style colors, and kinds 6 and 7 apply and save camera settings.
 */
package app.ui.selector

import app.adapter.CardItemAdapter
import app.adapter.ImageItemAdapter
import app.adapter.TextItemAdapter
import app.camera4.ResolutionOption
import app.camera4.WhiteBalanceMode
import app.collage2.CategorySticker
import app.collage2.Collage
import app.collage2.Sticker
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import app.editor.TextEditFragment
import app.grid.GridItem
import app.editor.listener.ColorTarget
import app.effects.EffectOptionsHandler

// Shared click action: kind selects which owner and item types are handled.
class ClickHandler(private val kind: Int, private val owner: Any?, private val item: Any?): (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (this.kind) {
            0 -> {
                val adapter = this.owner as FilterAdapter
                val item = this.item as Collage

                // Selection is updated and the list redrawn before the listener runs, so the
                // listener sees the new selectedItem.
                adapter.apply {
                    selectItem(item)
                    notifyDataSetChanged()
                    adapter.listener?.invoke(item)
                }
            }

            1 -> {
                val adapter = this.owner as EffectAdapter
                val item = this.item as Collage

                adapter.apply {
                    adapter.listener?.invoke(item)
                }
            }

            2 -> {
                val adapter = this.owner as TextItemAdapter
                val item = this.item as CategorySticker

                adapter.onItemClick?.invoke(item)
            }

            // Unlike kinds 2 and 4, this marks the sticker selected in the adapter before
            // notifying the listener.
            3 -> {
                val adapter = this.owner as ImageItemAdapter
                val item = this.item as Sticker

                adapter.setSelectedItem(item)
                adapter.onItemClick?.invoke(item)
            }

            4 -> {
                val adapter = this.owner as CardItemAdapter
                val item = this.item as Sticker

                adapter.onItemClick?.invoke(item)
            }

            // Owner names which color is set and item is the fragment; arg must be an Int or the
            // casts below throw.
            5 -> {
                val kind = this.owner as ColorTarget
                val context = this.item as TextEditFragment
                when (kind.ordinal) {
                    0 -> {
                        // Only the text color also updates its own textColor field; stroke and
                        // shadow colors go only into textConfig.
                        context.styleViewModel.textColor.value = arg as Int
                        context.styleViewModel.textConfig.value = context.currentStyle.copy(textColor = arg)
                    }

                    1 -> {
                        context.styleViewModel.textConfig.value = context.currentStyle.copy(textStrokeColor = arg as Int)
                    }

                    2 -> {
                        context.styleViewModel.textConfig.value = context.currentStyle.copy(textColorShadow = arg as Int)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // This runs after the style is written in every branch, so the snapshot and the
                // signal both carry the updated style.
                context.currentStyle = context.getCurrentStyle().copy()
                // Raised for every color target, not only the shadow one.
                context.styleViewModel.shadowChanged.value = true
            }

            6 -> {
                val activity = this.owner as VideoHatakiActivity
                val item = this.item as WhiteBalanceMode

                // The camera changes only when ready, but the mode is saved and highlighted either
                // way, so a choice made before the camera starts still persists.
                if (activity.baseVideoManagerHataki.isCameraReady()) {
                    activity.baseVideoManagerHataki.setWhiteBalanceMode(item)
                }

                // The enum ordinal is stored, so reordering WhiteBalanceMode changes what saved
                // values mean.
                activity.getSharedPreferences("Rolling_Icon_SharePreference", 0).edit().putInt("VALUE_WB", item.ordinal)
                    .apply()
                activity.highlightWeather(item)
            }

            7 -> {
                val (key, option, scale) = this.owner as Triple<String, ResolutionOption, Int>
                val activity = this.item as VideoHatakiActivity
                val cameraId = activity.baseVideoManagerHataki.videoSettings.getTargetSize().first

                var selected = option

                // If the request fails the check, options are tried from 4K down to 720P, each
                // passing its height where scale was passed. For example, 4K unsupported and 1080P
                // supported gives 1080P, saved as its ordinal and as RESOLUTION_VIDEO_1080P. If
                // none pass, 720P is used.
                if (!activity.baseVideoManagerHataki.isRecordingSupported(cameraId, scale, 30, option.width)) {
                    selected = listOf(ResolutionOption.RES_4K, ResolutionOption.RES_1080P, ResolutionOption.RES_720P).firstOrNull { candidate ->
                        activity.baseVideoManagerHataki.isRecordingSupported(cameraId, candidate.height, 30, candidate.width)
                    } ?: ResolutionOption.RES_720P
                }
                // Exhaustive over ResolutionOption, so a new option needs a name here.
                val fakeName = when (selected) {
                    ResolutionOption.RES_720P -> "RESOLUTION_VIDEO_720P"
                    ResolutionOption.RES_1080P -> "RESOLUTION_VIDEO_1080P"
                    ResolutionOption.RES_4K -> "RESOLUTION_VIDEO_4K"
                }
                activity.getSharedPreferences("Rolling_Icon_SharePreference", 0).edit().putInt("VALUE_RESOLUTION", selected.ordinal)
                    .apply()
                activity.getSharedPreferences("Rolling_Icon_SharePreference", 0).edit().putString("VALUE_RESOLUTION_FAKE", fakeName)
                    .apply()

                activity.selectResolution(fakeName)
                activity.resetUiState()
            }

            else -> {
                // Every kind not matched above lands here, including out-of-range values.
                val options = this.owner as EffectOptionsHandler
                val item = this.item as GridItem

                options.listener?.invoke(item)
            }
        }
    }
}
