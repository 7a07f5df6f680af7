/*
 * Serves zero-argument requests from the collage editor, picking the action by caseId and
 * returning a value only where the caller needs one. Case 0 deletes the selected photo from
 * dynamicPhotoLayout while keeping at least one. It then updates the view model and restores the
 * main bottom panel. The other cases return the crop ratio tab views or a new LoadingDialog, go to
 * the home screen, or dismiss activity.loadingDialog, and every path without its own return yields
 * Unit.
 */
package app.collage

import android.content.Intent
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.fragment.app.commit
import app.camera.EventTracker
import app.dialog.LoadingDialog
import app.editor.MainFunctionFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity

class CollageMakerSupplier(val activity: CollageMakerHatakiActivity, val caseId: Int) : () -> Any {
    override fun invoke(): Any {
        when (caseId) {
            0 -> with(activity) {
                val photoLayout = binding.dynamicPhotoLayout
                val overlayViews = photoLayout.handleViews
                val imageViews = photoLayout.imageViews
                val selectedView = photoLayout.selectedView
                if (selectedView != null) {
                    // Deletion is refused while only one image remains. That path still falls
                    // through to the fragment swap below.
                    if (imageViews.size == 1) {
                        Toast.makeText(photoLayout.context, "Cannot delete the last image", Toast.LENGTH_SHORT).show()
                    } else {
                        // The lookup runs before the swap loop, so -1 means the selected view is
                        // not in imageViews, and then nothing is removed.
                        val removeIndex = imageViews.indexOf(selectedView)
                        // Swap image view subclasses for plain image views showing the same bitmap
                        imageViews.forEachIndexed { index, view ->
                            val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
                            // Only views whose class is a subclass of ImageView and that show a
                            // BitmapDrawable are replaced. Plain ImageView instances and views
                            // with other drawables are left as they are.
                            if (bitmap != null && view.javaClass != ImageView::class.java) {
                                val replacement = ImageView(photoLayout.context)
                                replacement.setImageBitmap(bitmap)
                                replacement.scaleType = ImageView.ScaleType.MATRIX
                                // The tag holds the view's base Matrix. doOnLayout fills it with
                                // fitMatrix once width and height are known, because they are 0
                                // before layout.
                                replacement.tag = Matrix()
                                replacement.doOnLayout {
                                    val drawable = replacement.drawable
                                    val matrix = DynamicPhotoLayout.fitMatrix(
                                        replacement.width, replacement.height,
                                        drawable.intrinsicWidth, drawable.intrinsicHeight
                                    )
                                    (replacement.tag as Matrix).set(matrix)
                                    replacement.imageMatrix = matrix
                                }
                                // The replacement gets the touch listener for its index and takes
                                // the old view's place as a child and in imageViews. Setting an
                                // element does not change the list size, so the loop keeps its
                                // indices.
                                photoLayout.attachTouchListener(replacement, index)
                                photoLayout.removeView(view)
                                photoLayout.addView(replacement, index)
                                imageViews[index] = replacement
                            }
                        }
                        if (removeIndex != -1) {
                            // After the view is removed, the selection is cleared and every view
                            // in handleViews is removed from the layout before that list is
                            // emptied. updateLayoutStrategy and requestLayout then rearrange the
                            // remaining images.
                            val removedView = imageViews.removeAt(removeIndex)
                            photoLayout.removeView(removedView)
                            photoLayout.selectedView = null
                            overlayViews.forEach { photoLayout.removeView(it) }
                            overlayViews.clear()
                            photoLayout.updateLayoutStrategy()
                            photoLayout.requestLayout()
                            val listener = photoLayout.addListener
                            if (listener != null) {
                                val imageCount = imageViews.size
                                // The listener is cast to CollageMakerCallbacks to reach its host
                                // activity, whose imageCount is set to the new list size.
                                val host = (listener as CollageMakerCallbacks).activity
                                host.viewModel.imageCount.value = imageCount
                                // In "Photo Collage" mode the collage type falls back to TYPE_1 in
                                // both the layout and the view model, so the two agree after the
                                // count drops.
                                if (host.typeFunction == "Photo Collage") {
                                    val collageType = CollageType.TYPE_1
                                    host.binding.dynamicPhotoLayout.setCollageType(collageType)
                                    host.viewModel.collageType.value = collageType
                                }
                            }
                        }
                        // The selection is cleared again here so that it is also dropped when the
                        // selected view was not found in imageViews.
                        photoLayout.selectedView = null
                    }
                }

                // This runs for every outcome above, including no selection and a refused delete.
                supportFragmentManager.commit {
                    replace(R.id.fr_bottom_function, MainFunctionFragment())
                }
            }
            1 -> with(activity) {
                // Returns the seven ratio tab views in a fixed order, with tvRatio11 first and
                // ivCropFreeStyle last.
                return listOf<View>(
                    binding.tvRatio11, binding.tvRatio23, binding.tvRatio34,
                    binding.tvRatio43, binding.tvRatio916, binding.tvRatio169,
                    binding.ivCropFreeStyle
                )
            }
            2 -> with(activity) {
                EventTracker.getInstance()
                Log.d("EventTracking", "collage_exit_back_click")
                // Opens HomeHatakiActivity and finishes this activity. Case 4 does the same
                // without the log line.
                startActivity(Intent(this, HomeHatakiActivity::class.java))
                finish()
            }
            // Unlike the other cases, this returns a new LoadingDialog for the activity instead of
            // Unit.
            3 -> return LoadingDialog(activity)
            4 -> with(activity) {
                startActivity(Intent(this, HomeHatakiActivity::class.java))
                finish()
            }
            // Case 5, case 6 and every unmatched id all dismiss the activity's existing
            // loadingDialog.
            5 -> activity.loadingDialog.dismiss()
            6 -> activity.loadingDialog.dismiss()
            else -> activity.loadingDialog.dismiss()
        }
        return Unit
    }
}
