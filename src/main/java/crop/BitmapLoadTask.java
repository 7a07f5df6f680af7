/*
 * Loads a bitmap for a CropImageView from a Uri on whichever thread runs it, optionally resetting
 * the crop first, and posts the result to the view's handler. Failures go to the callback's
 * onError. On the main thread that call is direct; on any other thread it is posted through the
 * same handler. The view's isLoading flag is raised for the whole attempt and cleared in finally,
 * on success and failure alike.
 */
package crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

import callback.ErrorCallback;
import callback.SuccessCallback;

import dispatch.CallbackRunnable;

import task.ResultRunnable;

public final class BitmapLoadTask implements Runnable {
    public final CropImageView cropView;
    public final Uri sourceUri;
    /**
     * Holds the constructor's changeCrop argument; when true, run() calls resetCrop before the
     * bitmap is loaded.
     */
    public final boolean resetCrop;
    public final SuccessCallback callback;

    public BitmapLoadTask(CropImageView cropView, Uri sourceUri, boolean changeCrop, SuccessCallback callback) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
        this.resetCrop = changeCrop;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            cropView.isLoading.set(true);
            // The Uri is stored on the view before loading, so it stays set even if loading then
            // throws.
            cropView.sourceUri = sourceUri;
            if (this.resetCrop) {
                CropImageView.resetCrop(cropView, sourceUri);
            }
            Bitmap loadedBitmap = CropImageView.loadImage(cropView, sourceUri);
            // The bitmap travels to the handler's thread inside a ResultRunnable that also carries
            // this task, so loading and delivery happen on different threads.
            cropView.handler.post(new ResultRunnable(this, false, loadedBitmap,9));
        } catch (Exception exception) {
            ErrorCallback errorCallback = callback;
            if (errorCallback != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    errorCallback.onError(exception);
                } else {
                    cropView.handler.post(new CallbackRunnable(9, errorCallback, exception));
                }
            }
        } finally {
            cropView.isLoading.set(false);
        }
    }
}
