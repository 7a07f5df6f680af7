/*
 * Zero-argument function that resolves a color resource to an int through the owner fragment's
 * context: mode 0 gives R.color.color_9D9B9F and any other mode gives R.color.primary.
 */
package app.editor.listener;

import androidx.fragment.app.Fragment;

import com.raldalio.zoomcamera.camerahd.R;

public final class ThemeColorProvider 
implements kotlin.jvm.functions.Function0<Object> {

    public final int mode;
    public final TextEditFragment owner;

    public ThemeColorProvider(TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.owner = textEditFragment;

    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Fragment owner = this.owner;
        switch (mode) {
            case 0:
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // invoke must run while it is.
                int color2 = androidx.core.content.ContextCompat.getColor(owner.requireContext(), R.color.color_9D9B9F);
                return Integer.valueOf(color2);

            default:
                int color3 = androidx.core.content.ContextCompat.getColor(owner.requireContext(), R.color.primary);
                return Integer.valueOf(color3);
        }
    }
}
