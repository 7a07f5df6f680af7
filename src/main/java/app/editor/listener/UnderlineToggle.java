package app.editor.listener;

import android.view.View;

import app.editor.TextMenuFragment;
import app.ui.BaseFragment;

import com.raldalio.zoomcamera.camerahd.R;

import model.TextStyle;

import ui.binding.FragmentMenuTextBinding;

/**
 * Mode 0 works on a TextEditFragment and any other mode on a TextMenuFragment. An owner of the
 * wrong type fails the cast with ClassCastException.
 */
public final class UnderlineToggle 
implements ci.l_2 {

    public final int mode;
    public final int flag;
    public final BaseFragment owner;

    public UnderlineToggle(int flag, BaseFragment fragment, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                TextEditFragment fragment = (TextEditFragment) owner;
                View view = (View) obj;
                int i2 = flag;
                // Only flag 0 toggles the style. Any other flag just shows the unselected icon,
                // with no state change and no changed signal.
                if (i2 == 0) {
                    if (!fragment.isItalicEnabled) {
                        ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select);
                        fragment.isItalicEnabled = true;
                        // copy$default keeps every field whose mask bit is set. 2097119 clears a
                        // single bit, and the boolean passed as true or false here is the only
                        // argument that differs between the two branches. The rest of the style is
                        // therefore kept.
                        fragment.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment.getTextStyle(), null, null, 0, false, true, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2097119));
                    } else {
                        ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                        fragment.isItalicEnabled = false;
                        fragment.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2097119));
                    }
                    // The changed signal goes out after either branch, once the new style has been
                    // published.
                    fragment.getTextViewModel().textChanged.k(Boolean.TRUE);
                } else {
                    ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                }
                return nh.p0_2.a;

            default:
                TextMenuFragment fragment2 = (TextMenuFragment) owner;
                View view2 = (View) obj;

                int i3 = flag;
                if (i3 == 0) {
                    if (!fragment2.isItalic) {
                        ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select);
                        fragment2.isItalic = true;
                        fragment2.getStyleViewModel().styleConfig.k(TextStyle.copy$default(fragment2.getCurrentStyle(), null, null, 0, false, true, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2097119));
                    } else {
                        ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                        fragment2.isItalic = false;
                        fragment2.getStyleViewModel().styleConfig.k(TextStyle.copy$default(fragment2.getCurrentStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2097119));
                    }
                    // Same order as mode 0: icon, flag, new style, then the changed signal.
                    fragment2.getStyleViewModel().styleChanged.k(Boolean.TRUE);
                } else {
                    ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                }
                return nh.p0_2.a;
        }
    }
}
