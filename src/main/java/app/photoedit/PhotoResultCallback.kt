/*
 * Handles the results of two kinds of activity launch for the photo editing activity; `kind` picks
 * which one. With kind 0 the value is a picked image `Uri`, which is stored as `homeUri` and
 * loaded once the logo view's message queue runs. With any other kind the value is an
 * `ActivityResult`. On success it opens an `EditBackgroundFragment`, saves copies of the
 * components to the view model, trims the view down to background items, and loads the URI
 * returned in the result extras.
 */
package app.photoedit

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.camera.loadImage
import app.editor.listener.EditBackgroundFragment
import androidx.core.content.ContextCompat
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

class PhotoResultCallback(
    private val activity: PhotoEditHatakiActivity,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(value: Any?) {
        when (kind) {
            // Handle the picked image URI.
            0 -> {
                // A null result casts to a null `Uri?`, so a cancelled pick falls through to the
                // toast branch.
                val uri = value as Uri?
                activity.apply {
                    if (uri != null) {
                        uri.toString()
                        homeUri = uri.toString()
                        val emptyDrawable = ContextCompat.getDrawable(this, R.drawable.bg_empty)
                        // If the drawable can't be resolved, nothing is loaded and no toast is
                        // shown.
                        emptyDrawable?.let { initialBg ->
                            loadingDialog?.show()
                            // Posting to `logoView` delays `loadPhoto` until the view's queued
                            // work, such as layout, has run. The loading dialog is shown first so
                            // it is visible while the photo loads.
                            binding.logoView.post { loadPhoto(initialBg) }
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_photos_have_been_selected_yet), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Then, handle the result from the background removal activity.
            else -> {
                val res = value as ActivityResult
                activity.apply {
                    if (res.resultCode == Activity.RESULT_OK) {
                        val uri = Uri.parse(res.data?.getStringExtra("REMOVED_BG_URI").toString())
                        val fragment = EditBackgroundFragment()
                        val containerId = binding.layoutContainer.id
                        // The fragment is added only when no visible `EditBackgroundFragment`
                        // exists, so results that repeat don't stack copies in the container.
                        val isFragmentVisible = supportFragmentManager.fragments.any { frag ->
                            frag is EditBackgroundFragment && frag.isVisible
                        }

                        if (!isFragmentVisible) {
                            supportFragmentManager.beginTransaction().apply {
                                setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                                add(containerId, fragment, null)
                                commit()
                            }
                        }

                        // Stroke items marked `isInsertRemoveBackground` are removed before the
                        // snapshot and the components list below are taken.
                        binding.logoView.componentList.removeAll { it is app.layer.StrokeRectItem && it.config.isInsertRemoveBackground }

                        val history = viewModel.componentsLive
                        val componentsToCopy = binding.logoView.getOriginalListComponent()

                        // Posts a new list of `copy2` results rather than the live components.
                        // `postValue` delivers it to observers on the main thread later.
                        history.postValue(componentsToCopy.map { it.copy2(this) })
                        components = binding.logoView.getComponentsExceptInsertAndBackground()

                        // After this, `componentList` keeps only `BackgroundLayer` items and
                        // stroke items marked `isInsertRemoveBackground`.
                        binding.logoView.componentList.removeAll { it !is app.layer.BackgroundLayer && !(it is app.layer.StrokeRectItem && it.config.isInsertRemoveBackground) }

                        binding.layoutContainer.visibility = android.view.View.VISIBLE

                        // The picked image is loaded through `PhotoEditCallback` with kind 2.
                        loadImage(this, uri.toString(), PhotoEditCallback(this, 2))
                        binding.tvTitle.setText(getString(R.string.change_backgound))
                        binding.tvSave.setText(getString(R.string.apply))
                    }
                }
            }
        }
    }
}
