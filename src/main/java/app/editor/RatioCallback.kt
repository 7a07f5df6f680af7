/*
 * Handles the ratio picker's events, choosing the action by the kind given at construction and
 * casting the one argument to match. Picks and close write a ratio into
 * MainViewModel.selectedRatio and the adapter highlight, then post it to one MainViewModel field
 * chosen by its crop value. Close restores the ratio RatioFragment captured in initData, and done
 * only posts ratioChanged.
 */
package app.editor

import android.view.View
import app.editor.tools.RatioModel
import app.ratio.AspectRatio

// kind: 0 = close button, 1 = done button, 2 = ratio list loaded, otherwise a ratio item was picked
class RatioCallback(private val owner: RatioFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Close puts back the ratio captured when the fragment opened, so it undoes picks made
            // since then, then signals through layoutChanged.
            0 -> {
                val it = p1 as View
                owner.mainViewModel.selectedRatio.value = owner.selectedRatio
                owner.adapter.selectedItem = owner.selectedRatio
                owner.adapter.notifyDataSetChanged()

                // The !! holds because initData always sets selectedRatio, falling back to an
                // ORIGINAL model. As with picks, the crop value selects the field, e.g. a
                // RATIO_3_4 model goes to cornerChanged.
                when (owner.selectedRatio!!.ratioCrop) {
                    AspectRatio.RATIO_1_1 -> owner.mainViewModel.spacingChanged.value = owner.selectedRatio
                    AspectRatio.RATIO_3_4 -> owner.mainViewModel.cornerChanged.value = owner.selectedRatio
                    AspectRatio.RATIO_16_9 -> owner.mainViewModel.backgroundChanged.value = owner.selectedRatio
                    AspectRatio.RATIO_2_3 -> owner.mainViewModel.backgroundColorChanged.value = owner.selectedRatio
                    AspectRatio.RATIO_4_3 -> owner.mainViewModel.backgroundBlurChanged.value = owner.selectedRatio
                    AspectRatio.RATIO_9_16 -> owner.mainViewModel.backgroundGradientChanged.value = owner.selectedRatio
                    AspectRatio.ORIGINAL -> owner.mainViewModel.borderChanged.value = owner.selectedRatio
                }
                // Posted last, so layoutChanged observers already see the restored selectedRatio.
                owner.mainViewModel.layoutChanged.value = Unit
            }

            1 -> {
                val it = p1 as View
                // Picks already stored the choice, so done leaves selectedRatio as it is.
                owner.mainViewModel.ratioChanged.value = Unit
            }

            2 -> {
                val it = p1 as List<RatioModel>?
                owner.adapter.submitList(it)

                // A default is set only when none is stored and the list has items; the first item
                // wins.
                if (owner.mainViewModel.selectedRatio.value == null && it!!.isNotEmpty()) {
                    owner.mainViewModel.selectedRatio.value = it.first()
                }

                owner.binding.rvRatio.adapter = owner.adapter
                // Highlights the stored ratio, so a ratio chosen earlier stays marked after
                // reopening.
                owner.mainViewModel.selectedRatio.value?.let { defaultRatio ->
                    owner.adapter.selectedItem = defaultRatio
                    owner.adapter.notifyDataSetChanged()
                }
            }

            else -> {
                val it = p1 as RatioModel
                owner.mainViewModel.selectedRatio.value = it
                owner.adapter.selectedItem = it
                owner.adapter.notifyDataSetChanged()

                // A crop value missing from this when posts nothing.
                when (it.ratioCrop) {
                    AspectRatio.RATIO_1_1 -> owner.mainViewModel.spacingChanged.value = it
                    AspectRatio.RATIO_3_4 -> owner.mainViewModel.cornerChanged.value = it
                    AspectRatio.RATIO_16_9 -> owner.mainViewModel.backgroundChanged.value = it
                    AspectRatio.RATIO_2_3 -> owner.mainViewModel.backgroundColorChanged.value = it
                    AspectRatio.RATIO_4_3 -> owner.mainViewModel.backgroundBlurChanged.value = it
                    AspectRatio.RATIO_9_16 -> owner.mainViewModel.backgroundGradientChanged.value = it
                    AspectRatio.ORIGINAL -> owner.mainViewModel.borderChanged.value = it
                }
            }
        }
    }
}
