/*
 * Builds a ZoomSeekBarListener for the owning FilterFragment each time it is invoked. Its own mode
 * 0, 1 or 2 becomes axis 1, 2 or 3, and any other mode becomes axis 4.
 */
package app.editor;

import android.widget.SeekBar;

public final class ZoomListenerFactory implements kotlin.jvm.functions.Function0<SeekBar.OnSeekBarChangeListener> {
    public final int mode;
    public final FilterFragment owner;

    public ZoomListenerFactory(FilterFragment filterFragment, int mode) {
        this.mode = mode;
        this.owner = filterFragment;
    }

    @Override
    public final SeekBar.OnSeekBarChangeListener invoke() {
        switch (this.mode) {
            case 0:
                FilterFragment filterFragment = this.owner;
                // Each call returns a new listener. The axis is the mode plus one, and
                // ZoomSeekBarListener uses it to pick its view-model field.
                return new ZoomSeekBarListener(filterFragment, 1);
            case 1:
                FilterFragment filterFragment2 = this.owner;
                return new ZoomSeekBarListener(filterFragment2, 2);
            case 2:
                FilterFragment filterFragment3 = this.owner;
                return new ZoomSeekBarListener(filterFragment3, 3);
            default:
                FilterFragment filterFragment4 = this.owner;
                return new ZoomSeekBarListener(filterFragment4, 4);
        }
    }
}
