/*
 * Hides the effect row's progress view when the image loader invokes it.
 */
package app.ui.selector

import extensions.gone

class EffectImageCallback(private val owner: EffectAdapter.EffectViewHolder, private val kind: Int): () -> Unit {

    override fun invoke() {
        owner.binding.progress.gone()
    }
}
