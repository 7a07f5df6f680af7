package app.photoedit

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import app.camera.LoadListener
import app.editor.listener.EditBackgroundFragment
import app.filter.ViewAction
import app.graphics.BitmapScaler
import app.task2.TaskRunnable
import app.util.ViewUtils
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

/**
 * kind picks the branch in c: 0 treats the value as a picked image Uri, and any other value treats
 * it as an activity result.
 */
class BackgroundResultListener(
    private val kind: Int,
    private val activity: PhotoEditHatakiActivity
) : g.b_2<Any?> {

    override fun c(value: Any?) {
        when (kind) {
            // Handle the picked image URI.
            0 -> {
                val uri = value as Uri?
                activity.apply {
                    // A null Uri means nothing was picked, so only a toast is shown and the editor
                    // is left as it was.
                    if (uri != null) {
                        uri.toString()
                        homeUri = uri.toString()
                        val emptyDrawable = BitmapScaler.getDrawable(this, R.drawable.bg_empty)
                        emptyDrawable?.let { initialBg ->
                            loadingDialog?.show()
                            binding.logoView.post(TaskRunnable(14, this, initialBg))
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_photos_have_been_selected_yet), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Then, handle the result from the background removal activity.
            else -> {
                val res = value as g.a_2
                activity.apply {
                    // Results other than RESULT_OK, such as a cancel, leave the editor unchanged.
                    if (res.b == Activity.RESULT_OK) {
                        val uri = Uri.parse(res.c?.getStringExtra("REMOVED_BG_URI").toString())
                        val fragment = EditBackgroundFragment()
                        val containerId = binding.fragmentContainer.id
                        val isFragmentVisible = supportFragmentManager.fragments.any { frag ->
                            frag is EditBackgroundFragment && frag.isVisible
                        }

                        // Adds the fragment only when none is already visible, so repeated results
                        // do not stack copies in the container.
                        if (!isFragmentVisible) {
                            supportFragmentManager.beginTransaction().apply {
                                setCustomAnimations(R.anim.slide_in, R.anim.slide_out)
                                e(containerId, fragment, null)
                                c()
                            }
                        }

                        binding.logoView.componentList.removeAll(ViewAction(7))

                        val history = viewModel.componentHistory
                        val componentsToCopy = binding.logoView.getOriginalListComponent()

                        // Order matters: the history snapshot is taken after the ViewAction(7)
                        // removal and before the ViewAction(5) removal.
                        history.k(componentsToCopy.map { it.copy2(this) })
                        components = binding.logoView.getComponentsExceptInsertAndBackground()

                        binding.logoView.componentList.removeAll(ViewAction(5))

                        ViewUtils.show(binding.editPanel)

                        val colorTarget = ColorTarget(this, 2)
                        val request = com.bumptech.glide.c_2.b(this).b(this).b().E(uri)
                        request.C(LoadListener(colorTarget, 1), null, request, y5.f_2.a)
                        binding.titleText.setText(getString(R.string.change_backgound))
                        binding.actionButton.setText(getString(R.string.apply))
                    }
                }
            }
        }
    }
}
