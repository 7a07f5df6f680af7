/*
 * Hides the filter row's progress view when the image loader invokes it, for either load callback.
 */
package app.ui.selector

import extensions.gone

class ProgressHideCallback(private val owner: FilterAdapter.FilterViewHolder, private val kind: Int): () -> Unit {

    override fun invoke() {
        owner.binding.progress.gone()
    }
}
