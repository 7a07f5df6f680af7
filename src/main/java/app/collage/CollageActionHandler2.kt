/*
 * Routes the collage editor's callbacks to one of about two dozen actions, chosen once by the
 * integer given at construction. Because the class is itself an (Any?) -> Unit, an instance can be
 * passed anywhere a one-argument callback lambda is expected. The type of the argument depends on
 * the action and is cast inside each branch. Photo actions work on the layout's selected
 * ImageView: free-style collages transform the whole view, while other types edit an image Matrix
 * cached in the view's tag. Other actions toggle between crop mode and the collage view, reset the
 * bottom panel, or pass slider and picker values to the layout or view model.
 */
package app.collage

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import crop.CropMode
import app.dialog.DeleteImageDialog
import app.editor.MainFunctionFragment
import app.editor.tools.ItemImageSelectedModel
import app.math.lerp
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils

/**
 * Handles the collage editor's callbacks; [action] selects which one runs.
 */
class CollageActionHandler2(private val activity: CollageMakerHatakiActivity, val action: Int) :
    (Any?) -> Unit {
    /**
     * Each branch casts value to the type it expects, so a non-matching type throws
     * ClassCastException, and a null where a non-null type is expected throws too. Every branch
     * returns right away, and nothing falls through to a later branch.
     */
    override operator fun invoke(value: Any?) {
        when (action) {

            // Flip the selected photo vertically
            0 -> {
                val model: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currrentPosition: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // Each photo edit hides the crop panel before touching the image, so a half-open
                // crop never overlaps the transformed photo.
                ViewUtils.hide(this.activity.binding.clCrop)
                val dynamicPhotoLayout: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                val iv: ImageView? = dynamicPhotoLayout.selectedView
                if (iv != null) {
                    // Free-style photos are transformed through View properties. Every other
                    // collage type edits the image content through a Matrix, leaving the view's
                    // bounds in its cell untouched.
                    if (dynamicPhotoLayout.getCollageType() == CollageType.FREE_STYLE) {
                        // Negating scaleY mirrors the whole view about its pivot, so two flips
                        // restore the original.
                        iv.scaleY = iv.scaleY * -1


                    } else {
                        var matrix: Matrix?
                        val tag: Any? = iv.tag
                        // The view's tag holds the matrix from earlier flips and zooms, so
                        // successive edits build on one another.
                        if (tag is Matrix) {
                            matrix = tag
                        } else {
                            matrix = null
                        }
                        if (matrix == null) {
                            matrix = Matrix()
                            // Matrix.set copies the values, so the first edit starts from what the
                            // ImageView currently draws.
                            matrix.set(iv.getImageMatrix())
                        }
                        val matrixValues: FloatArray =
                            FloatArray(9)
                        // getValues fills the nine entries of the 3x3 matrix in row-major order,
                        // so MSCALE_X and MSCALE_Y index into that array.
                        matrix.getValues(matrixValues)

                        val scaleX: Float = matrixValues.get(Matrix.MSCALE_Y)


                        // The pivot is the view's center, so the flip keeps the photo in place
                        // within its cell.
                        val cx: Float = iv.getWidth() / 2.0f
                        val cy: Float = iv.getHeight() / 2.0f

                        if (scaleX < 0) {
                            // postScale(1, -1, cx, cy) maps y to 2·cy − y. With a height of 400,
                            // cy is 200, and a point at y 50 lands at 350. Post-multiplying
                            // applies the flip after any zoom already stored in the matrix.
                            matrix.postScale(1f, -1f, cx, cy)

                        } else {

                            matrix.postScale(1f, -1f, cx, cy)

                        }

                        // Storing the same instance in the tag lets the next flip or zoom pick up
                        // this result instead of rebuilding it.
                        iv.imageMatrix = matrix
                        iv.tag = matrix

                    }

                    // The view is redrawn so the new matrix or scale shows at once.
                    iv.invalidate()
                }

                return
            }

            // Flip the selected photo horizontally
            1 -> {
                val flipHorizontallyModel: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currrentPosition10: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                val dynamicPhotoLayout10: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                val iv10: ImageView? = dynamicPhotoLayout10.selectedView
                if (iv10 != null) {
                    if (dynamicPhotoLayout10.getCollageType() == CollageType.FREE_STYLE) {
                        // Negating scaleX mirrors the view left to right about its pivot, and a
                        // second call undoes it.
                        iv10.scaleX = iv10.getScaleX() * -1
                    } else {
                        var matrix5: Matrix?
                        val tag10: Any? = iv10.tag
                        if (tag10 is Matrix) {
                            matrix5 = tag10
                        } else {
                            matrix5 = null
                        }
                        if (matrix5 == null) {
                            matrix5 = Matrix()
                            matrix5.set(iv10.getImageMatrix())
                        }
                        val matrixValues2: FloatArray = FloatArray(9)
                        matrix5.getValues(matrixValues2)

                        // This reads the horizontal scale entry of the cached or copied matrix.
                        val scaleX2: Float = matrixValues2.get(Matrix.MSCALE_X)
                        val cx2: Float = iv10.getWidth() / 2.0f
                        val cy2: Float = iv10.getHeight() / 2.0f

                        if (scaleX2 < 0) {
                            // postScale(-1, 1, cx, cy) maps x to 2·cx − x. With a width of 300, cx
                            // is 150, so x 20 becomes 280, mirroring about the vertical center
                            // line.
                            matrix5.postScale(-1f, 1f, cx2, cy2)

                        } else {

                            matrix5.postScale(-1f, 1f, cx2, cy2)
                        }
                        iv10.imageMatrix = matrix5
                        iv10.tag = matrix5


                    }

                    iv10.invalidate()
                }
                return
            }

            // Zoom the selected photo in
            2 -> {
                val zoomInModel: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currrentPosition11: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                val dynamicPhotoLayout11: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                val iv11: ImageView? = dynamicPhotoLayout11.selectedView
                if (iv11 != null) {
                    if (dynamicPhotoLayout11.getCollageType() == CollageType.FREE_STYLE) {
                        // Free-style zoom compounds on the view's current scale, so two taps give
                        // 1.2 × 1.2 = 1.44.
                        iv11.scaleX = iv11.getScaleX() * 1.2f
                        iv11.scaleY = iv11.getScaleY() * 1.2f
                        iv11.invalidate()
                    } else {
                        var matrix7: Matrix?
                        val tag11: Any? = iv11.tag
                        if (tag11 is Matrix) {
                            matrix7 = tag11
                        } else {
                            matrix7 = null
                        }
                        // Without a cached matrix, zoom starts from DynamicPhotoLayout.fitMatrix
                        // for the view and drawable sizes, not from the current image matrix. With
                        // no drawable it stays the identity.
                        if (matrix7 == null) {
                            matrix7 = Matrix()
                            val drawable: Drawable? = iv11.getDrawable()
                            if (drawable != null) {
                                matrix7.set(
                                    DynamicPhotoLayout.fitMatrix(
                                        iv11.getWidth(),
                                        iv11.getHeight(),
                                        drawable.intrinsicWidth,
                                        drawable.intrinsicHeight
                                    )
                                )
                            }

                        }
                        // The scale is about the view's center: a point 100 px right of center
                        // moves to 120 px. It is applied after the existing matrix, so zoom
                        // compounds with earlier flips and zooms.
                        matrix7.postScale(
                            1.2f,
                            1.2f,
                            iv11.getWidth() / 2.0f,
                            iv11.getHeight() / 2.0f
                        )
                        iv11.imageMatrix = matrix7
                        iv11.tag = matrix7
                        iv11.invalidate()
                    }
                }
                return
            }

            // Zoom the selected photo out
            3 -> {
                val model6: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currrentPosition5: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                val dynamicPhotoLayout5: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                val iv4: ImageView? = dynamicPhotoLayout5.selectedView
                if (iv4 != null) {
                    if (dynamicPhotoLayout5.getCollageType() == CollageType.FREE_STYLE) {
                        // Free-style zoom out multiplies by 0.8. One zoom in followed by one zoom
                        // out gives 1.2 × 0.8 = 0.96, not 1.
                        iv4.scaleX = iv4.getScaleX() * 0.8f
                        iv4.scaleY = iv4.getScaleY() * 0.8f
                        iv4.invalidate()
                    } else {
                        var matrix4: Matrix?
                        val tag4: Any? = iv4.tag
                        if (tag4 is Matrix) {
                            matrix4 = tag4
                        } else {
                            matrix4 = null
                        }
                        // This seeding matches zoom in: it uses the fitted matrix when nothing is
                        // cached, or the identity if the view has no drawable.
                        if (matrix4 == null) {
                            matrix4 = Matrix()
                            val drawable4: Drawable? = iv4.getDrawable()
                            if (drawable4 != null) {
                                matrix4.set(
                                    DynamicPhotoLayout.fitMatrix(
                                        iv4.getWidth(),
                                        iv4.getHeight(),
                                        drawable4.intrinsicWidth,
                                        drawable4.intrinsicHeight
                                    )
                                )
                            }

                        }

                        val matrixValues4: FloatArray = FloatArray(9)
                        matrix4.getValues(matrixValues4)
                        // Shrinking by 0.8 about the center moves a point 100 px from center to 80
                        // px.
                        matrix4.postScale(
                            0.8f,
                            0.8f,
                            iv4.getWidth() / 2.0f,
                            iv4.getHeight() / 2.0f
                        )
                        iv4.imageMatrix = matrix4
                        iv4.tag = matrix4
                        iv4.invalidate()
                    }
                }
                return
            }

            // Leaves crop mode. It swaps in a fresh main bottom panel, resets the photos, then
            // hides the crop views and shows the collage view. This undoes what action 9 shows
            // and hides, the random button aside, and turns drawing mode off.
            4 -> {
                val resetValue: Unit = value as Unit
                val currentScreen: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val supportFragmentManager14: FragmentManager = this.activity.supportFragmentManager
                // replace removes whatever fragment is in fr_bottom_function and adds a new
                // MainFunctionFragment with no tag. commit schedules the transaction rather than
                // running it on the spot.
                supportFragmentManager14.beginTransaction().replace(
                    R.id.fr_bottom_function,
                    MainFunctionFragment(),
                    (null as String?)
                ).commit()
                // Clearing the selection means later photo actions find no selectedView and do
                // nothing until a photo is picked again.
                this.activity.binding.dynamicPhotoLayout.clearSelection()

                ViewUtils.hide(this.activity.binding.cropImageView)
                ViewUtils.show(this.activity.binding.cropHeader.tvAction)
                ViewUtils.hide(this.activity.binding.clCrop)
                ViewUtils.show(this.activity.binding.clView)
                ViewUtils.show(this.activity.binding.frBottomFunction)
                ViewUtils.show(this.activity.binding.viewSeparatorBottom)
                this.activity.isDrawingMode = false
                return
            }

            5 -> {
                // The slider value is expected as a Float running from 0 to 1, with 0.5 as the
                // midpoint.
                val progress: Float = value as Float
                // With no selected component the slider does nothing.
                val component = activity.selectedComponent
                if (component != null) {
                    val targetScale: Float

                    // First half of the slider maps to 0.25..1, second half to 1..4
                    if (progress <  0.50f) {
                        // This maps the lower half to a 0..1 fraction: progress 0.25 gives 0.5,
                        // and progress 0 gives 0.
                        val fraction = progress / 0.5f
                        targetScale = lerp(1.0f, 0.25f, fraction,  0.25f)
                    } else {
                        // This maps the upper half to a 0..1 fraction: progress 0.5 gives 0, 0.75
                        // gives 0.5, and 1.0 gives 1.
                        val fraction = (progress - 0.50f) / 0.5f
                        targetScale = lerp(4.0f, 1.0f, fraction,  1.0f)
                    }
                    // Dividing turns the absolute target into a ratio of the component's current
                    // scale. A target of 2 with a current scale of 0.5 gives a factor of 4. The
                    // slider position then sets the scale rather than adding to it each time it
                    // moves.
                    val scaleFactor = targetScale / component.scale
                    activity.binding.dynamicPhotoLayout.scaleComponent(activity.binding.dynamicPhotoLayout, scaleFactor)
                    activity.binding.dynamicPhotoLayout.invalidate()
                }

                return
            }

            6 -> {
                val manualCropValue: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currrentPosition3: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                // This only sets the layout's manualCrop flag. How the layout reacts to it is up
                // to DynamicPhotoLayout.
                this.activity.binding.dynamicPhotoLayout.manualCrop = true
                return
            }
            7 -> {
                val replaceValue: ItemImageSelectedModel = value as ItemImageSelectedModel
                val changeModel: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                // This opens the system photo picker limited to images. The chosen image comes
                // back through the callback that galleryLauncher was registered with.
                this.activity.galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
                return
            }

            8 -> {
                val deleteModel: ItemImageSelectedModel = value as ItemImageSelectedModel
                val currentPosition9: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                ViewUtils.hide(this.activity.binding.clCrop)
                // This builds the delete callback with action 0 but does not run it. The dialog's
                // lambda invokes it.
                val delete = CollageMakerSupplier(this.activity, 0)
                DeleteImageDialog(this.activity) { delete() }.show()
                return
            }

            9 -> {
                val editModel: ItemImageSelectedModel = value as ItemImageSelectedModel
                // This enters crop mode. Action 4 is the one that sets isDrawingMode back to false
                // and restores these views.
                this.activity.isDrawingMode = true
                ViewUtils.show(this.activity.binding.cropImageView)
                ViewUtils.hide(this.activity.binding.cropHeader.tvAction)
                ViewUtils.show(this.activity.binding.clCrop)
                ViewUtils.hide(this.activity.binding.clView)
                ViewUtils.hide(this.activity.binding.frBottomFunction)
                (this.activity.binding.cropHeader.tvTitle as TextView?)!!
                    .setText(
                        this.activity.getString(
                            R.string.crop
                        )
                    )
                // The bottom separator and the random button are hidden with the bottom panel,
                // leaving only the crop header and crop image view visible.
                ViewUtils.hide(this.activity.binding.viewSeparatorBottom)
                ViewUtils.hide(this.activity.binding.ivRandom)
                return
            }

            10 -> {
                val view8: View = value as View
                val currentTab8: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // Actions 10 and 11 do the same thing: both switch the crop view to free cropping
                // and highlight tabFree.
                this.activity.binding.cropImageView.setCropMode(CropMode.FREE)
                this.activity.updateTabSelection(this.activity.binding.tabFree)
                return
            }

            11 -> {
                val view9: View = value as View
                val currentTab9: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                this.activity.binding.cropImageView.setCropMode(CropMode.FREE)
                this.activity.updateTabSelection(this.activity.binding.tabFree)
                return
            }

            12 -> {
                val view4: View = value as View
                val currentTab4: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // This sets a 1:1 crop ratio and marks the square tab as selected.
                this.activity.binding.cropImageView.setCustomRatio(1, 1, 200)
                this.activity.updateTabSelection(this.activity.binding.tabSquare)
                return
            }

            13 -> {
                val view103: View = value as View
                val currentTab: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // This sets a 2:3 crop ratio and highlights tab23.
                this.activity.binding.cropImageView.setCustomRatio(2, 3, 200)
                this.activity.updateTabSelection(this.activity.binding.tab23)
                return
            }

            14 -> {
                val backValue: Unit = value as Unit
                val currentScreen17: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val supportFragmentManager17: FragmentManager = this.activity.supportFragmentManager
                // Actions 14, 15 and the else branch all reset the bottom panel to a new
                // MainFunctionFragment, and none of them changes anything else.
                supportFragmentManager17.beginTransaction().replace(
                    R.id.fr_bottom_function,
                    MainFunctionFragment(),
                    (null as String?)
                ).commit()
                return
            }

            15 -> {
                val backValue11: Unit = value as Unit
                val currentScreen11: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val supportFragmentManager11: FragmentManager = this.activity.supportFragmentManager
                supportFragmentManager11.beginTransaction().replace(
                    R.id.fr_bottom_function,
                    MainFunctionFragment(),
                    (null as String?)
                ).commit()
                return
            }

            16 -> {
                val refreshValue: Unit = value as Unit
                val currentScreen20: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val supportFragmentManager20: FragmentManager = this.activity.supportFragmentManager
                supportFragmentManager20.beginTransaction().replace(
                    R.id.fr_bottom_function,
                    MainFunctionFragment(),
                    (null as String?)
                ).commit()
                // After the panel swap, the layout recomputes its image matrices. Whether the
                // per-view tag caches used by flips and zooms are affected depends on
                // DynamicPhotoLayout.
                this.activity.binding.dynamicPhotoLayout.refreshImageMatrices()
                return
            }

            17 -> {
                val visibility3: Boolean = value as Boolean
                val currentAdjust: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // Actions 17, 18 and 19 all write the given Boolean into the same enabledState, so
                // the last call wins.
                this.activity.viewModel.enabledState.setValue(visibility3)
                return
            }

            18 -> {
                val visibility9: Boolean = value as Boolean
                val currentTool: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                this.activity.viewModel.enabledState.setValue(visibility9)
                return
            }

            19 -> {
                val visibility: Boolean = value as Boolean
                val currentBlur: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                this.activity.viewModel.enabledState.setValue(visibility)
                return
            }

            20 -> {
                val layoutModel: CollageType = value as CollageType
                val currentLayout: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val dynamicPhotoLayout1: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                // This hands the chosen CollageType to the layout. That type also decides whether
                // later flips and zooms use view scale or a matrix.
                dynamicPhotoLayout1.setCollageType(layoutModel)
                return
            }

            21 -> {
                val borderModel: Int = value as Int
                val currentBorder: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val dynamicPhotoLayout3: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                // The Int is passed straight through as the corner radius, with no clamping here.
                dynamicPhotoLayout3.setItemCornerRadius(borderModel)
                return
            }

            22 -> {
                val marginModel: Int = value as Int
                val spacing: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val dynamicPhotoLayout2: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                // This is the margin between items. Action 23 sets the margin around the outer
                // edge.
                dynamicPhotoLayout2.setItemMargin(marginModel)
                return
            }

            23 -> {
                val sideMargin: Int = value as Int
                val currentMargin: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                val dynamicPhotoLayout11: DynamicPhotoLayout = this.activity.binding.dynamicPhotoLayout
                // The slider value goes straight to the layout's outer margin.
                dynamicPhotoLayout11.setOuterMargin(sideMargin)
                return
            }

            24 -> {
                // value is a color resource id, not a color. ContextCompat.getColor resolves it
                // against the activity's theme and throws Resources.NotFoundException for an
                // unknown id.
                val colorValue: Int =
                    ContextCompat.getColor(this.activity, value as Int)
                val currentColorPosition: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                this.activity.binding.dynamicPhotoLayout.setItemBorderColor(colorValue)
                return
            }

            25 -> {
                val borderWidth: Int = value as Int
                val currentBorderWidth: Int = CollageMakerHatakiActivity.Companion.REQUEST_CODE
                // The border width is passed to the layout unchanged, so its units and range are
                // whatever DynamicPhotoLayout expects.
                this.activity.binding.dynamicPhotoLayout.setItemBorderWidth(borderWidth)
                return
            }

            else -> {
                // Any unlisted action number lands here and expects exactly Unit. For example, a
                // Boolean from a toggle would throw here rather than be ignored.
                val frameModel: Unit = value as Unit
                val supportFragmentManager1: FragmentManager = this.activity.supportFragmentManager
                supportFragmentManager1.beginTransaction().replace(
                    R.id.fr_bottom_function,
                    MainFunctionFragment(),
                    (null as String?)
                ).commit()
                return
            }
        }
    }
}
