/*
 * Seek-bar listener for DrawFragment that changes one field of its ConfigDrawView brush state,
 * publishes the copy on the edit view model's brushConfig, and stores the raw progress in a
 * fragment field. Mode 0 writes the erase-width slot and brushWidth, mode 1 the opacity slot and
 * brushAlpha, and any other mode the paint-width slot and brushSize. The remaining copy arguments
 * come from the current brush state, so they carry over.
 */
package app.editor;

import android.widget.SeekBar;

import app.brush.ConfigDrawView;

public final class LightingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final DrawFragment owner;

    public LightingSeekBarListener(DrawFragment drawFragment, int mode) {
        this.mode = mode;
        this.owner = drawFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                DrawFragment drawFragment = this.owner;
                // Mode 0 stores its field before setValue, while the other modes store theirs
                // afterwards. Because LiveData observers run inside setValue, only mode 0's field
                // already holds the new value when they fire.
                drawFragment.brushWidth = progress;
                ConfigDrawView config = drawFragment.getBrushState();
                drawFragment.getEditViewModel().brushConfig.setValue(config.copy(config.getOpacity(), config.getPaintWidth(), progress, config.getColor(), config.getBrushTypeDrawView(), config.isEraser(), config.isColorBitmap()));
                return;
            case 1:
                DrawFragment drawFragment2 = this.owner;
                int eraserTab = DrawFragment.TAB_ERASER;
                ConfigDrawView config2 = drawFragment2.getBrushState();
                // progress replaces the first copy argument, the opacity, and keeps the current
                // paint and erase widths.
                drawFragment2.getEditViewModel().brushConfig.setValue(config2.copy(progress, config2.getPaintWidth(), config2.getEraseWidth(), config2.getColor(), config2.getBrushTypeDrawView(), config2.isEraser(), config2.isColorBitmap()));
                drawFragment2.brushAlpha = progress;
                return;
            default:
                DrawFragment drawFragment3 = this.owner;
                int eraserTab2 = DrawFragment.TAB_ERASER;
                ConfigDrawView config3 = drawFragment3.getBrushState();
                // progress replaces the second copy argument, the paint width.
                drawFragment3.getEditViewModel().brushConfig.setValue(config3.copy(config3.getOpacity(), progress, config3.getEraseWidth(), config3.getColor(), config3.getBrushTypeDrawView(), config3.isEraser(), config3.isColorBitmap()));
                drawFragment3.brushSize = progress;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
