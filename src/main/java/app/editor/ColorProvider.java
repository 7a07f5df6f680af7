package app.editor;

import com.raldalio.zoomcamera.camerahd.R;

import f1.ContextColors;

/**
 * Mode 0 gives color_9D9B9F, and any other mode gives primary. requireContext throws when the
 * fragment is not attached.
 */
public final class ColorProvider implements ci.a_2 {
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
                color = ContextColors.getColor(this.owner.requireContext(), R.color.color_9D9B9F);
                break;
            default:
                color = ContextColors.getColor(this.owner.requireContext(), R.color.primary);
                break;
        }
        return Integer.valueOf(color);
    }
}
