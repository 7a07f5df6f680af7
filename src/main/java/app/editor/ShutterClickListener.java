/*
 * Click handler for BackgroundFragment with two behaviours chosen by mode, and both first clear
 * the static isFirstLoad flag. Mode 0 posts drawSaveEvent and logoRemoved, then sets
 * selectedBackground to the fragment's pendingBackground. Any other mode works as a back step: it
 * closes the first visible sub-panel among blur, color picker and choose color, shows
 * llChooseFunction again with the background title, and posts stickerRemoved. When no sub-panel is
 * visible, it only posts stickerRemoved.
 */
package app.editor;

import android.view.View;

import com.raldalio.zoomcamera.camerahd.R;

import ui.binding.BackgroundBinding;
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils;
import kotlin.Unit;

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
                // isFirstLoad is static, so clearing it here affects every BackgroundFragment
                // instance, not only this owner.
                BackgroundFragment.isFirstLoad = false;
                // postValue queues delivery on the main thread while the setValue below dispatches
                // at once, so when clicked on the main thread, selectedBackground observers run
                // before these two events arrive.
                backgroundFragment.getViewModel().drawSaveEvent.postValue(Unit.INSTANCE);
                backgroundFragment.getViewModel().logoRemoved.postValue(Unit.INSTANCE);
                backgroundFragment.getViewModel().selectedBackground.setValue(backgroundFragment.pendingBackground);
                return;
            default:
                BackgroundFragment backgroundFragment2 = this.owner;
                BackgroundFragment.isFirstLoad = false;
                // Visibility 0 is View.VISIBLE. The panels are checked in a fixed order, and only
                // the first visible one closes on each click.
                if (((BackgroundBinding) backgroundFragment2.getBinding()).cstBlurFunction.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).cstBlurFunction);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).llChooseFunction);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).tvTitle.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    backgroundFragment2.getViewModel().stickerRemoved.postValue(Unit.INSTANCE);
                    return;
                }
                if (((BackgroundBinding) backgroundFragment2.getBinding()).cstColorPickerFunction.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).cstColorPickerFunction);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).llChooseFunction);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).tvTitle.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    // Of the three panels, only the color picker also posts logoRemoved when it
                    // closes.
                    backgroundFragment2.getViewModel().logoRemoved.postValue(Unit.INSTANCE);
                    backgroundFragment2.getViewModel().stickerRemoved.postValue(Unit.INSTANCE);
                    return;
                }
                if (((BackgroundBinding) backgroundFragment2.getBinding()).cstChooseColor.getVisibility() == 0) {
                    ViewUtils.hide(((BackgroundBinding) backgroundFragment2.getBinding()).cstChooseColor);
                    ViewUtils.show(((BackgroundBinding) backgroundFragment2.getBinding()).llChooseFunction);
                    ((BackgroundBinding) backgroundFragment2.getBinding()).tvTitle.setText(backgroundFragment2.requireActivity().getString(R.string.background));
                    backgroundFragment2.getViewModel().stickerRemoved.postValue(Unit.INSTANCE);
                    return;
                }
                // Reached only when none of the three sub-panels is visible.
                backgroundFragment2.getViewModel().stickerRemoved.postValue(Unit.INSTANCE);
                return;
        }
    }
}
