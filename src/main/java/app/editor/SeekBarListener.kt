package app.editor

import android.widget.SeekBar

/**
 * Adjust slider of the filter panel (tag = brightness, contrast, hue or saturation): a touch on the
 * slider shows it through [onTouch].
 */
class SeekBarListener(val tag: Int, private val onTouch: () -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        onTouch()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
