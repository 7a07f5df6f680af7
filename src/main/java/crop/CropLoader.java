/*
 * Starts a crop of a CropImageView on the view's executor. execute first zeroes the view's output
 * width and height, then submits a type-0 CropTask carrying the source Uri and the callback.
 */
package crop;

import android.net.Uri;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

import callback.BitmapCallback;

public class CropLoader {
    public final CropImageView cropView;
    public final Uri sourceUri;

    public CropLoader(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    public final void execute(BitmapCallback callback) {
        cropView.outputWidth = 0;
        cropView.outputHeight = 0;
        cropView.executor.submit(new CropTask(cropView,sourceUri, callback ,0));
    }
}
