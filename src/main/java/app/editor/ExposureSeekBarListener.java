package app.editor;

import android.widget.SeekBar;

import app.brush.BrushConfig;

/**
 * Mode 0 writes seekProgress, mode 1 maxOpacity, and others defaultOpacity. Each also posts a
 * BrushConfig copy with one field changed.
 */
public final class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final EditorFragment owner;

    public ExposureSeekBarListener(EditorFragment editorFragment, int mode) {
        this.mode = mode;
        this.owner = editorFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                EditorFragment editorFragment = this.owner;
                editorFragment.seekProgress = progress;
                // The masks 123, 126 and 125 clear bits 2, 0 and 1, matching the third, first and
                // second arguments. Change argument and mask together.
                editorFragment.getEditorViewModel().brushConfig.k(BrushConfig.copy$default(editorFragment.getSettings(), 0, 0.0f, progress, 0, null, false, 123));
                return;
            case 1:
                EditorFragment editorFragment2 = this.owner;
                int filterTabIndex = EditorFragment.FILTER_TAB_INDEX;
                editorFragment2.getEditorViewModel().brushConfig.k(BrushConfig.copy$default(editorFragment2.getSettings(), progress, 0.0f, 0.0f, 0, null, false, 126));
                editorFragment2.maxOpacity = progress;
                return;
            default:
                EditorFragment editorFragment3 = this.owner;
                int filterTabIndex2 = EditorFragment.FILTER_TAB_INDEX;
                editorFragment3.getEditorViewModel().brushConfig.k(BrushConfig.copy$default(editorFragment3.getSettings(), 0, progress, 0.0f, 0, null, false, 125));
                editorFragment3.defaultOpacity = progress;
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
