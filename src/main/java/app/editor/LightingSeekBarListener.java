package app.editor;

import android.widget.SeekBar;

import app.brush.BrushConfig;

/**
 * Mode 0 sets width, mode 1 alpha, and others size. Each writes one BrushConfig field and mirrors
 * it in a DrawFragment field.
 */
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
                // Here the fragment field is set before posting. Modes 1 and 2 set it after.
                drawFragment.brushWidth = progress;
                // 123 leaves bit 2 clear, for the third argument. 126 and 125 clear bits 0 and 1,
                // for the first and second. Keep each mask paired with its argument.
                drawFragment.getEditViewModel().brushConfig.k(BrushConfig.copy$default(drawFragment.getBrushState(), 0, 0.0f, progress, 0, null, false, 123));
                return;
            case 1:
                DrawFragment drawFragment2 = this.owner;
                int eraserTab = DrawFragment.TAB_ERASER;
                drawFragment2.getEditViewModel().brushConfig.k(BrushConfig.copy$default(drawFragment2.getBrushState(), progress, 0.0f, 0.0f, 0, null, false, 126));
                drawFragment2.brushAlpha = progress;
                return;
            default:
                DrawFragment drawFragment3 = this.owner;
                int eraserTab2 = DrawFragment.TAB_ERASER;
                drawFragment3.getEditViewModel().brushConfig.k(BrushConfig.copy$default(drawFragment3.getBrushState(), 0, progress, 0.0f, 0, null, false, 125));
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
