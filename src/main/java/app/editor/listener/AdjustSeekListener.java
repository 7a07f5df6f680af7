/*
 * Turns seek-bar movement on the image-adjust screen into label text while dragging and, on
 * release, into a color-matrix edit of the host activity's current bitmap plus view-model posts.
 * The mode fixed at construction picks the adjustment: 0 opacity, 1 brightness, 2 contrast, 3 hue,
 * and any other value saturation. Every release branch first shows the owner fragment's loading
 * dialog and ends by posting a DeferredTask on the binding's root view, which dismisses that
 * dialog two seconds later. The computed values are written to the owner fragment's fields and
 * view model; the listener itself keeps only its two final fields.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import app.editor.callback.AdjustCallback;

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;

import ui.binding.AdjustImageBinding;

public final class AdjustSeekListener 
implements SeekBar.OnSeekBarChangeListener {

    /**
     * Branch selector read by both callbacks, so one value must mean the same adjustment in
     * onProgressChanged and onStopTrackingTouch.
     */
    public final int mode;
    public final AdjustImageFragment owner;

    public AdjustSeekListener(AdjustImageFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void handleSharpness(SeekBar seekBar) {

    }

    private final void handleSaturation(SeekBar seekBar) {

    }

    private final void handleHue(SeekBar seekBar) {

    }

    private final void handleContrast(SeekBar seekBar) {

    }

    private final void handleBrightness(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dragging only rewrites a label and no image work happens until release. Opacity shows
        // the raw progress, while the others show progress minus 100, so progress 100 reads 0 and
        // 130 reads 30.
        switch (mode) {
            case 0:
                ((AdjustImageBinding) owner.getBinding()).opacityText.setText(String.valueOf(progress));
                return;
            case 1:
                ((AdjustImageBinding) owner.getBinding()).brightnessText.setText(String.valueOf(progress - 100));
                return;
            case 2:
                ((AdjustImageBinding) owner.getBinding()).contrastText.setText(String.valueOf(progress - 100));
                return;
            case 3:
                ((AdjustImageBinding) owner.getBinding()).hueText.setText(String.valueOf(progress - 100));
                return;
            default:
                ((AdjustImageBinding) owner.getBinding()).saturationText.setText(String.valueOf(progress - 100));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int currentMode = mode;
        // Starting filter level, kept when the opacity progress is negative.
        int progress = 0;
        AdjustImageFragment fragment = owner;
        if (currentMode == 0) {
            int progress2 = progress;
            // A null seek bar falls back to progress 100, here and in every other release branch.
            int progress3 = seekBar != null ? seekBar.getProgress() : 100;
            // Clamping to 0..100 keeps the opacity within 0.0..1.0, so progress 150 becomes 100
            // and posts 1.0; the log line and the filter level still use the unclamped progress.
            int clampedProgress = kotlin.ranges.RangesKt.coerceIn(progress3, 0, 100);
            float opacityValue2 = clampedProgress / 100.0f;
            fragment.showLoadingDialog();
            Log.d("AdjustImageFragment", "SeekBar stopped at: " + progress3 + " (opacity = " + opacityValue2 + ")");
            fragment.getAdjustViewModel().getSizeEvent().postValue(Float.valueOf(opacityValue2));
            // Negative progress leaves the filter level at 0, while values above 100 pass through
            // unclamped.
            if (progress3 >= 0) {
                progress2 = progress3;
            }
            fragment.getAdjustViewModel().getFilterLevel().postValue(Integer.valueOf(progress2));
            View root = ((AdjustImageBinding) fragment.getBinding()).rootView;
            // Dismissal runs on a fixed 2000 ms timer and is not tied to when the posted values
            // are handled.
            DeferredTask runnable = new DeferredTask(fragment, 2);
            root.postDelayed(runnable, 2000L);
            return;
        }
        switch (currentMode) {
            case 1:
                fragment.showLoadingDialog();
                // Progress 150 gives an offset of 50 for the matrix and 0.75 for the stored value;
                // progress 100 gives 0 and 0.5.
                int processed = seekBar != null ? seekBar.getProgress() : 100;
                int brightnessValue = processed - 100;
                float brightnessLiveData = processed / 200.0f;
                AdjustCallback callback = fragment.listener;
                if (callback != null) {
                    // The cast requires the listener to be that activity type, and any other
                    // implementation throws ClassCastException. A null listener skips the image
                    // edit, but the value is still stored and posted.
                    PhotoEditHatakiActivity activity = (PhotoEditHatakiActivity) callback;
                    Bitmap currentBitmap = activity.getCurrentBitmap();
                    if (currentBitmap != null) {
                        ColorMatrix cm = new ColorMatrix();
                        float appliedBrightness = brightnessValue;
                        // Identity matrix with the offset in the translate column, so an offset of
                        // 50 adds 50 to each of red, green and blue on the 0..255 scale and leaves
                        // alpha alone.
                        cm.set(new float[]{
                                1, 0, 0, 0, appliedBrightness,
                                0, 1, 0, 0, appliedBrightness,
                                0, 0, 1, 0, appliedBrightness,
                                0, 0, 0, 1, 0
                        });
                        activity.setBackgroundBitmap(PhotoEditHatakiActivity.applyColorMatrix(currentBitmap, cm));
                    }
                }
                // Stored on the fragment first and then posted from that field, so the field and
                // the posted value stay equal.
                fragment.brightness = brightnessLiveData;
                fragment.getAdjustViewModel().getBrightness().postValue(fragment.brightness);
                View root2 = ((AdjustImageBinding) fragment.getBinding()).rootView;
                DeferredTask runnable2 = new DeferredTask(fragment, 3);
                root2.postDelayed(runnable2, 2000L);
                return;
            case 2:
                fragment.showLoadingDialog();
                int processed2 = seekBar != null ? seekBar.getProgress() : 100;
                int contrastValue = processed2 - 100;
                float contrastLiveData = processed2 / 200.0f;
                AdjustCallback callback2 = fragment.listener;
                if (callback2 != null) {
                    PhotoEditHatakiActivity activity2 = (PhotoEditHatakiActivity) callback2;
                    Bitmap bitmap2 = activity2.getCurrentBitmap();
                    if (bitmap2 != null) {
                        // Scale and translate keep mid-grey fixed: progress 150 gives scale 1.5
                        // and translate -63.75, and 127.5 times 1.5 minus 63.75 is 127.5. Progress
                        // 0 gives scale 0 and translate 127.5, which flattens every pixel to grey.
                        float scale = 1.0f + (contrastValue / 100.0f);
                        float translate = (-0.5f * scale + 0.5f) * 255.0f;
                        ColorMatrix cm2 = new ColorMatrix();
                        cm2.set(new float[]{
                                scale, 0, 0, 0, translate,
                                0, scale, 0, 0, translate,
                                0, 0, scale, 0, translate,
                                0, 0, 0, 1, 0
                        });
                        activity2.setBackgroundBitmap(PhotoEditHatakiActivity.applyColorMatrix(bitmap2, cm2));
                    }
                }
                fragment.contrast = contrastLiveData;
                fragment.getAdjustViewModel().getContrast().postValue(fragment.contrast);
                View root3 = ((AdjustImageBinding) fragment.getBinding()).rootView;
                DeferredTask runnable3 = new DeferredTask(fragment, 4);
                root3.postDelayed(runnable3, 2000L);
                return;
            case 3:
                fragment.showLoadingDialog();
                int processed3 = seekBar != null ? seekBar.getProgress() : 100;
                int hueValue = processed3 - 100;
                float hueLiveData = processed3 / 200.0f;
                AdjustCallback callback3 = fragment.listener;
                if (callback3 != null) {
                    PhotoEditHatakiActivity activity3 = (PhotoEditHatakiActivity) callback3;
                    Bitmap bitmap3 = activity3.getCurrentBitmap();
                    if (bitmap3 != null) {
                        // The offset is used as degrees, so progress 130 rotates 30 degrees about
                        // each of the three color axes in turn.
                        float hueDegrees = hueValue;
                        ColorMatrix cm3 = new ColorMatrix();
                        cm3.setRotate(0, hueDegrees);
                        ColorMatrix axisRotation = new ColorMatrix();
                        // setRotate resets every entry, so the reused matrix holds only the
                        // current axis's rotation each time it is concatenated.
                        axisRotation.setRotate(1, hueDegrees);
                        cm3.postConcat(axisRotation);
                        axisRotation.setRotate(2, hueDegrees);
                        cm3.postConcat(axisRotation);
                        activity3.setBackgroundBitmap(PhotoEditHatakiActivity.applyColorMatrix(bitmap3, cm3));
                    }
                }
                fragment.hue = hueLiveData;
                fragment.getAdjustViewModel().getHue().postValue(fragment.hue);
                View root4 = ((AdjustImageBinding) fragment.getBinding()).rootView;
                DeferredTask runnable4 = new DeferredTask(fragment, 5);
                root4.postDelayed(runnable4, 2000L);
                return;
            default:
                fragment.showLoadingDialog();
                int processed4 = seekBar != null ? seekBar.getProgress() : 100;
                int saturationValue = processed4 - 100;
                // Same halving as the other branches: progress 150 stores 0.75.
                float saturationLiveData = processed4 / 200.0f;
                AdjustCallback callback4 = fragment.listener;
                if (callback4 != null) {
                    PhotoEditHatakiActivity activity4 = (PhotoEditHatakiActivity) callback4;
                    Bitmap bitmap4 = activity4.getCurrentBitmap();
                    if (bitmap4 != null) {
                        ColorMatrix cm4 = new ColorMatrix();
                        // setSaturation receives 1 plus the offset divided by 100, so progress 150
                        // passes 1.5.
                        cm4.setSaturation(1.0f + (saturationValue / 100.0f));
                        activity4.setBackgroundBitmap(PhotoEditHatakiActivity.applyColorMatrix(bitmap4, cm4));
                    }
                }
                fragment.saturation = saturationLiveData;
                fragment.getAdjustViewModel().getSaturation().postValue(fragment.saturation);
                View root5 = ((AdjustImageBinding) fragment.getBinding()).rootView;
                // Mode 6 here, like 2 to 5 above, only selects a DeferredTask branch, and each of
                // those branches dismisses the dialog.
                DeferredTask runnable5 = new DeferredTask(fragment, 6);
                root5.postDelayed(runnable5, 2000L);
                return;
        }
    }
}
