/*
 * Routes one-argument callbacks from the collage editor to actions on CollageMakerHatakiActivity,
 * picking the action by the caseId fixed when the instance is built. p1 is cast to whatever type
 * the chosen case expects, so an argument of the wrong type throws ClassCastException. Cases 0 to
 * 2 build color filters for every image view in dynamicPhotoLayout. Later cases pass colors,
 * rotations and picked configs to that layout, swap the bottom panel fragment, or set crop ratios.
 * The text and icon cases share the activity's isProcessing flag, and when it is set it swallows
 * one call.
 */
package app.collage

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import app.config.IconConfig
import app.config.TextConfig
import app.editor.MainFunctionFragment
import app.utils.hide
import app.utils.show
import imaging.ColorMatrixUtils
import app.language.FunctionCallbackWrapper
import app.layer.TextLayer
import app.layer.MaskedBitmapItem
import app.layer.TintedBitmapItem
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.bitmap.BitmapScaler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import kotlin.math.cos
import kotlin.math.sin

/**
 * Because it implements the function type (Any?) -> Unit, an instance can be handed anywhere a
 * plain one-argument callback is expected, and its result is always Unit.
 */
class CollageMakerConsumer(val activity: CollageMakerHatakiActivity, val caseId: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> with(activity) {
                // p1 is a percentage offset. 50 gives scale 1.5 and bright -64, so a channel value
                // c becomes 1.5c - 64: mid-grey 128 stays at 128 while other values spread away
                // from it. -100 gives scale 0 and bright 128, which turns every pixel mid-grey.
                val scale = 1 + (p1 as Int) / 100f
                val bright = (1 - scale) * 128
                val matrix = ColorMatrix(
                    floatArrayOf(
                        scale, 0f, 0f, 0f, bright,
                        0f, scale, 0f, 0f, bright,
                        0f, 0f, scale, 0f, bright,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
                val colorFilter = ColorMatrixColorFilter(matrix)
                // Assigning colorFilter replaces any filter that cases 1 or 2 set earlier, so only
                // the most recent adjustment shows on the photos.
                binding.dynamicPhotoLayout.imageViews.forEach { it.colorFilter = colorFilter }
            }

            1 -> with(activity) {
                val hueValue = (p1 as Int).toFloat()
                val imageViews = binding.dynamicPhotoLayout.imageViews

                // A value of 0 removes the filter outright instead of applying an identity matrix,
                // and this also drops any contrast or saturation filter left by cases 0 or 2.
                if (hueValue == 0f) {
                    imageViews.forEach { it.clearColorFilter() }
                } else {
                    // p1 is read as a percentage of a full turn: 25 becomes 90 degrees. 100
                    // becomes 360 degrees, where cos is 1 and sin is 0, so the matrix reduces to
                    // identity.
                    val hueAngle = hueValue * 3.6f
                    val hueRadians = Math.toRadians(hueAngle.toDouble())
                    val cosVal = cos(hueRadians)
                    val sinVal = sin(hueRadians)

                    // Hue rotation around the luminance axis
                    val t00 = 0.213 + cosVal * 0.787 + sinVal * -0.213
                    // At 90 degrees (cos 0, sin 1) the first row works out to t00 = 0.213 - 0.213
                    // = 0, t01 = 0.715 - 0.715 = 0 and t02 = 0.072 + 0.928 = 1, so the new red
                    // channel takes the old blue value.
                    val t01 = 0.715 + cosVal * -0.715 + sinVal * -0.715
                    val t02 = 0.072 + cosVal * -0.072 + sinVal * 0.928
                    val t10 = 0.213 + cosVal * -0.213 + sinVal * 0.143
                    val t11 = 0.715 + cosVal * 0.285 + sinVal * 0.140
                    val t12 = 0.072 + cosVal * -0.072 + sinVal * -0.283
                    val t20 = 0.213 + cosVal * -0.213 + sinVal * -0.787
                    val t21 = 0.715 + cosVal * -0.715 + sinVal * 0.715
                    val t22 = 0.072 + cosVal * 0.928 + sinVal * 0.072

                    // The fourth row and the fifth column leave alpha unchanged and add no offset,
                    // so only the RGB channels are rotated.
                    val matrix = ColorMatrix(
                        floatArrayOf(
                            t00.toFloat(), t01.toFloat(), t02.toFloat(), 0f, 0f,
                            t10.toFloat(), t11.toFloat(), t12.toFloat(), 0f, 0f,
                            t20.toFloat(), t21.toFloat(), t22.toFloat(), 0f, 0f,
                            0f, 0f, 0f, 1f, 0f
                        )
                    )

                    val colorFilter = ColorMatrixColorFilter(matrix)

                    imageViews.forEach { it.colorFilter = colorFilter }
                }
            }

            2 -> with(activity) {
                // Each unit of p1 changes saturation twice as much as it changes contrast: 50
                // gives factor 2 and -50 gives factor 0.
                val scale = 1 + (p1 as Int) / 50f
                val matrix = ColorMatrixUtils.createSaturationMatrix(scale)
                val colorFilter = ColorMatrixColorFilter(matrix)
                binding.dynamicPhotoLayout.imageViews.forEach { it.colorFilter = colorFilter }
            }

            3 -> with(activity) {
                // Case 3 and case 12 do the same thing: a fresh MainFunctionFragment replaces
                // whatever occupies fr_bottom_function.
                supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, MainFunctionFragment())
                }
            }

            4 -> with(activity) {
                // Cases 4 and 16 switch the layout's background color picking off and on, and
                // cases 6 and 17 do the same for overlay picking.
                binding.dynamicPhotoLayout.isBackgroundColorPicking = false
            }

            5 -> with(activity) {
                val font = p1 as TextConfig?
                if (isProcessing) {
                    // While isProcessing is set, this call only clears the flag and applies
                    // nothing, so exactly one incoming config is ignored.
                    isProcessing = false
                    return@with
                }

                // The text config is dispatched only when the selected component is a text layer
                // (DispatchAction 9, written here).
                if (selectedComponent !is TextLayer) return@with
                // The lambda applies the config to the selected text layer and returns that same
                // component to addComponentFrom. font must be non-null at this point, because !!
                // throws on null.
                binding.dynamicPhotoLayout.addComponentFrom {
                    (selectedComponent as? TextLayer)?.applyConfig(font!!, this)
                    selectedComponent!!
                }
            }

            6 -> with(activity) {
                binding.dynamicPhotoLayout.isOverlayColorPicking = false
            }

            7 -> with(activity) {
                // Hides the bottom function panel and the random button, shows the bottom bar, and
                // registers a new observer on primaryItems.
                binding.frBottomFunction.hide()
                binding.bottomBar.show()
                binding.ivRandom.hide()
                // Removing every observer this activity owns before observing again keeps repeated
                // calls from stacking duplicate observers.
                aiArtViewModel.primaryItems.removeObservers(this)
                aiArtViewModel.primaryItems.observe(
                    this,
                    FunctionCallbackWrapper(
                        5,
                        CollageUiHandler(this, 21)
                    )
                )
            }

            8 -> with(activity) {
                binding.dynamicPhotoLayout.setBackgroundResource(R.drawable.bg_collage_default)
            }

            9 -> with(activity) {
                val newColor = p1 as Int
                // Cases 9, 10, 11, 19 and 21 all go through setBackgroundFromValue. They differ
                // only in the value passed and the CollageUiHandler id that goes with it (17, 23,
                // 16, 13 and 19).
                binding.dynamicPhotoLayout.setBackgroundFromValue(
                    newColor,
                    CollageUiHandler(this, 17)
                )
            }

            10 -> with(activity) {
                val corner = p1 as Int
                binding.dynamicPhotoLayout.setBackgroundFromValue(
                    corner,
                    CollageUiHandler(this, 23)
                )
            }

            11 -> with(activity) {
                // Here p1 is a color resource id, not a color, so ContextCompat first resolves it
                // to an ARGB int.
                val newColor = ContextCompat.getColor(this, p1 as Int)
                binding.dynamicPhotoLayout.setBackgroundFromValue(
                    newColor,
                    CollageUiHandler(this, 16)
                )
            }

            12 -> with(activity) {
                supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, MainFunctionFragment())
                }
            }

            13 -> with(activity) {
                val color = p1 as Int
                binding.dynamicPhotoLayout.setBlur(color)
            }

            14 -> with(activity) {
                val config = p1 as IconConfig?
                if (isProcessing) {
                    isProcessing = false
                    return@with
                }

                // This uses the same one-shot isProcessing guard as the text case, but acts only
                // when a MaskedBitmapItem is selected. config must be non-null by then.
                if (selectedComponent !is MaskedBitmapItem) return@with
                // DispatchAction 8, written here.
                binding.dynamicPhotoLayout.addComponentFrom {
                    (selectedComponent as? MaskedBitmapItem)?.applyConfig(config!!)
                    selectedComponent!!
                }
            }

            15 -> with(activity) {
                // Launches the system photo picker, limited to images, through the activity's
                // registered launcher.
                pickImageLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            }

            16 -> with(activity) {
                binding.dynamicPhotoLayout.isBackgroundColorPicking = true
            }

            17 -> with(activity) {
                binding.dynamicPhotoLayout.isOverlayColorPicking = true
            }

            18 -> with(activity) {
                val newColor = p1 as Int

                // The chosen color is kept in selectedIndex so that case 20 can rebuild it with a
                // new alpha. viewModel.borderColor then mirrors what the layout draws.
                selectedIndex = newColor
                binding.dynamicPhotoLayout.setItemBorderColor(newColor)

                viewModel.borderColor.value = newColor
            }

            19 -> with(activity) {
                val newColor = p1 as Int
                // The color is kept in selectedIndex for case 21, then handed to the layout and
                // recorded in viewModel.strokeColor.
                selectedIndex = newColor
                binding.dynamicPhotoLayout.setBackgroundFromValue(
                    newColor, CollageUiHandler(this, 13)
                )
                viewModel.strokeColor.value = newColor

            }

            20 -> with(activity) {
                val alpha = p1 as Int

                // p1 is a percentage. With integer division 50 gives 12750 / 100 = 127 and 100
                // gives 255. The clamp turns 150 (382) into 255 and -10 (-25) into 0.
                val clampedAlpha = (alpha * 255 / 100).coerceIn(0, 255)

                // Only the RGB of selectedIndex is kept, and its own alpha is replaced by
                // clampedAlpha.
                val newColor = Color.argb(
                    clampedAlpha,
                    Color.red(selectedIndex),
                    Color.green(selectedIndex),
                    Color.blue(selectedIndex)
                )

                binding.dynamicPhotoLayout.setItemBorderColor(newColor)

                viewModel.borderColor.value = newColor
            }

            21 -> with(activity) {
                val alpha = p1 as Int

                // This is the same percent-to-alpha mapping as case 20, but the result goes to the
                // background and viewModel.strokeColor instead of the item border.
                val clampedAlpha = (alpha * 255 / 100).coerceIn(0, 255)

                val newColor = Color.argb(
                    clampedAlpha,
                    Color.red(selectedIndex),
                    Color.green(selectedIndex),
                    Color.blue(selectedIndex)
                )

                binding.dynamicPhotoLayout.setBackgroundFromValue(
                    newColor, CollageUiHandler(this, 19)
                )

                viewModel.strokeColor.value = newColor

            }

            22 -> with(activity) {
                val bitmap = p1 as Bitmap
                // The picked bitmap goes to BitmapScaler with a 256 by 256 target. Only the scaled
                // result becomes the new MaskedBitmapItem added to the layout.
                val scaledBitmap = BitmapScaler.scale(bitmap, 256, 256)
                val layer = MaskedBitmapItem()
                layer.applyConfig(IconConfig(scaledBitmap))
                binding.dynamicPhotoLayout.addComponent(layer)
            }

            23 -> with(activity) {
                val angleDelta = p1 as Int
                binding.dynamicPhotoLayout.setFrameRotation(angleDelta)
            }

            24 -> with(activity) {
                val angleDelta = p1 as Float?
                val currentComponent = selectedComponent ?: return@with
                // The two calls pass the negated current rotation first and then the new value, so
                // with rotation 30 and p1 45 the layout receives -30 and then 45. angleDelta must
                // be non-null. invalidate then redraws the layout.
                binding.dynamicPhotoLayout.rotateComponent(binding.dynamicPhotoLayout, -currentComponent.rotation)
                binding.dynamicPhotoLayout.rotateComponent(binding.dynamicPhotoLayout, angleDelta!!)
                binding.dynamicPhotoLayout.invalidate()
            }

            25 -> with(activity) {
                // Cases 25 to 28 each pass a width and height pair with 200 as the third argument,
                // then highlight the matching ratio tab.
                binding.cropImageView.setCustomRatio(3, 4, 200)

                updateTabSelection(binding.tvRatio34)
            }

            26 -> with(activity) {
                binding.cropImageView.setCustomRatio(4, 3, 200)

                updateTabSelection(binding.tvRatio43)
            }

            27 -> with(activity) {
                binding.cropImageView.setCustomRatio(9, 16, 200)

                updateTabSelection(binding.tvRatio916)
            }

            28 -> with(activity) {
                binding.cropImageView.setCustomRatio(16, 9, 200)

                updateTabSelection(binding.tvRatio169)
            }

            else -> with(activity) {
                // Every id not matched above, including any past 28, reloads the crop view and
                // brings back the bottom panel.
                // CropLoader, written here: the crop of the selected photo (photoUri) goes to the
                // layout's callbacks.
                try {
                    // Only IOException is caught and passed to onError. Any other exception from
                    // cropping propagates out of invoke.
                    dynamicPhotoListener.onBitmapLoaded(CropImageView.getCroppedBitmap(binding.cropImageView))
                } catch (e: java.io.IOException) {
                    dynamicPhotoListener.onError(e)
                }
                // The panel swap and the title reset run whether the crop succeeded or failed.
                binding.ivRandom.hide()
                binding.frBottomFunction.show()
                binding.toolbar.tvTitle.text = getString(R.string.collage_maker)

            }
        }
        return
    }
}
