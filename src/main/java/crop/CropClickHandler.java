package crop;

import android.view.View;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;
import com.raldalio.zoomcamera.camerahd.ui.crop.CropImageHatakiActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ui.binding.ActivityCropImageBinding;

/**
 * Taps of the crop screen; index selects the action: 0 free crop, 1-6 the ratios 1:1, 2:3, 3:4,
 * 4:3, 9:16 and 16:9 (the tabs of selectableViews, in its order), 7 reset, 8 back, 9 done.
 */
public final class CropClickHandler implements Function1<View, Object> {
    private static final int[][] RATIOS = {{1, 1}, {2, 3}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};

    public final CropImageHatakiActivity activity;
    public final int index;

    public CropClickHandler(CropImageHatakiActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke(View view) {
        ActivityCropImageBinding binding = activity.getBinding();
        CropImageView cropView = binding.cropImageView;
        if (index == 0) {
            cropView.setCropMode(CropMode.FREE);
            activity.selectTab(view);
        } else if (index <= 6) {
            cropView.setCustomRatio(RATIOS[index - 1][0], RATIOS[index - 1][1], 200);
            activity.selectTab(view);
        } else if (index == 7) {
            CropImageView.resetCrop(cropView, activity.getImageUri());
            activity.selectTab(binding.ivCrop);
        } else if (index == 8) {
            activity.finish();
        } else {
            crop(cropView);
        }
        return Unit.INSTANCE;
    }

    /**
     * Crops the loaded picture on the view's executor and hands the bitmap to the screen's helper
     * on the main thread (the job of CropLoader.execute and CropTask 0, which are not built yet).
     */
    private void crop(CropImageView cropView) {
        cropView.outputWidth = 0;
        cropView.outputHeight = 0;
        cropView.sourceUri = activity.getImageUri();
        cropView.executor.submit(() -> {
            try {
                cropView.isCropping.set(true);
                android.graphics.Bitmap bitmap = CropImageView.getCroppedBitmap(cropView);
                cropView.handler.post(() -> activity.getHelper().onBitmapLoaded(bitmap));
            } catch (Exception e) {
                cropView.handler.post(() -> activity.getHelper().onError(e));
            } finally {
                cropView.isCropping.set(false);
            }
        });
    }
}
