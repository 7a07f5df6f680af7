/*
 * Supplies a boxed color int, resolved through the owning TextEditFragment's context, each time it
 * is invoked: mode 0 gives R.color.color_9D9B9F and any other mode gives R.color.primary.
 */
package app.editor;

import com.raldalio.zoomcamera.camerahd.R;

import androidx.core.content.ContextCompat;

public final class ColorProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int mode;
    public final TextEditFragment owner;

    public ColorProvider(TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.owner = textEditFragment;
    }

    @Override
    public final Object invoke() {
        int color;
        switch (this.mode) {
            case 0:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so invoke must only run while it is.
                color = ContextCompat.getColor(this.owner.requireContext(), R.color.color_9D9B9F);
                break;
            default:
                color = ContextCompat.getColor(this.owner.requireContext(), R.color.primary);
                break;
        }
        return Integer.valueOf(color);
    }
}
