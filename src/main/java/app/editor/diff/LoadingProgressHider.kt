/*
 * Hides the holder's loading indicator each time it is invoked.
 */
package app.editor.diff

import app.utils.hide

class LoadingProgressHider(private val holder: PhotoDetailAdapter.PhotoViewHolder) : () -> Unit {

    override fun invoke() {
        holder.binding.loadingProgress.hide()
    }
}
