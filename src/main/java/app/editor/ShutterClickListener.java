package app.editor;

import android.view.View;

import com.raldalio.zoomcamera.camerahd.R;

import ui.binding.BackgroundBinding;
import f0.ViewUtils;
import nh.UnitValue;

/**
 * Shared by two buttons. Mode 0 applies the pending background. Any other mode closes the first
 * open sub-panel, or only posts backEvent when none is open.
 */
public final class ShutterClickListener implements View.OnClickListener {
    public final int mode;
    public final BackgroundFragment owner;

    public ShutterClickListener(BackgroundFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BackgroundFragment backgroundFragment = this.owner;
                // isFirstLoad is static, so clearing it here clears it for every
                // BackgroundFragment, not just the owner.
                BackgroundFragment.isFirstLoad = false;
                backgroundFragment.getViewModel().applyEvent.i(UnitValue.INSTANCE);
                backgroundFragment.getViewModel().refreshEvent.i(UnitValue.INSTANCE);
                // The selection is set after applyEvent and refreshEvent are posted, so those
                // events are sent while the previous selection is still current.
                backgroundFragment.getViewModel().selectedBackground.k(backgroundFragment.pendingBackground);
                return;
            default:
                BackgroundFragment backgroundFragment2 = this.owner;
                BackgroundFragment.isFirstLoad = false;
                // A visibility of 0 is View.VISIBLE. The sub-panels are checked in a fixed order,
                // and only the first visible one is closed per click. Each close restores
                // mainPanel and the title.
                if (((BackgroundBinding) backgroundFragment2.getBinding()).firstSubPanel.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).firstSubPanel);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).mainPanel);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).titleText.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    backgroundFragment2.getViewModel().backEvent.i(UnitValue.INSTANCE);
                    return;
                }
                if (((BackgroundBinding) backgroundFragment2.getBinding()).secondSubPanel.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).secondSubPanel);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).mainPanel);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).titleText.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    // Only closing the second sub-panel also posts refreshEvent before backEvent.
                    backgroundFragment2.getViewModel().refreshEvent.i(UnitValue.INSTANCE);
                    backgroundFragment2.getViewModel().backEvent.i(UnitValue.INSTANCE);
                    return;
                }
                if (((BackgroundBinding) backgroundFragment2.getBinding()).thirdSubPanel.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).thirdSubPanel);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).mainPanel);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).titleText.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    backgroundFragment2.getViewModel().backEvent.i(UnitValue.INSTANCE);
                    return;
                }
                // With no sub-panel open, only backEvent is posted, and panels and title are left
                // as they are.
                backgroundFragment2.getViewModel().backEvent.i(UnitValue.INSTANCE);
                return;
        }
    }
}
