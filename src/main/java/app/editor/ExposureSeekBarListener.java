/*
 * Seek-bar listener that changes one field of the EditorFragment's ConfigDrawView settings and
 * publishes the full copied config through the editor view model's text event. Mode 0 replaces the
 * erase-width slot, mode 1 the opacity slot and any other mode the paint-width slot. Each mode
 * also passes the progress to a fragment setter: setSeekProgress, setMaxOpacity or
 * setDefaultOpacity. The current settings are read on every change, so the other six fields carry
 * over unchanged.
 */
package app.editor;

import android.widget.SeekBar;

import app.brush.ConfigDrawView;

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
                editorFragment.setSeekProgress(progress);
                ConfigDrawView config = editorFragment.getSettings();
                // copy takes opacity, paint width, erase width, color, brush type, eraser flag and
                // color-bitmap flag in that order; this branch puts progress in the third slot.
                editorFragment.getEditorViewModel().getTextEvent().setValue(config.copy(config.getOpacity(), config.getPaintWidth(), progress, config.getColor(), config.getBrushTypeDrawView(), config.isEraser(), config.isColorBitmap()));
                return;
            case 1:
                EditorFragment editorFragment2 = this.owner;
                int filterTabIndex = EditorFragment.FILTER_TAB_INDEX;
                ConfigDrawView config2 = editorFragment2.getSettings();
                editorFragment2.getEditorViewModel().getTextEvent().setValue(config2.copy(progress, config2.getPaintWidth(), config2.getEraseWidth(), config2.getColor(), config2.getBrushTypeDrawView(), config2.isEraser(), config2.isColorBitmap()));
                // Here the fragment is updated after setValue, the reverse of mode 0. LiveData
                // observers run inside setValue, so they see the old stored value here but the new
                // one in mode 0.
                editorFragment2.setMaxOpacity(progress);
                return;
            default:
                EditorFragment editorFragment3 = this.owner;
                int filterTabIndex2 = EditorFragment.FILTER_TAB_INDEX;
                ConfigDrawView config3 = editorFragment3.getSettings();
                // progress goes into the second slot, the paint width, and the same value is then
                // handed to setDefaultOpacity.
                editorFragment3.getEditorViewModel().getTextEvent().setValue(config3.copy(config3.getOpacity(), progress, config3.getEraseWidth(), config3.getColor(), config3.getBrushTypeDrawView(), config3.isEraser(), config3.isColorBitmap()));
                editorFragment3.setDefaultOpacity(progress);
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
