/*
 * Moves each new frame from an ImageReader into BaseCameraManager's imageQueue. When the queue is
 * empty, the frame is added, and it stays open for whoever takes it from the queue. The manager's
 * queue is the only state shared with other code.
 */
package app.camera5;

import android.media.Image;
import android.media.ImageReader;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final BaseCameraManager manager;

    public ImageAvailableListener(final BaseCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onImageAvailable(final ImageReader imageReader) {
        final BaseCameraManager manager = this.manager;
        Image acquireNextImage;
        try {
            acquireNextImage = imageReader.acquireNextImage();
            // Only one image is kept queued; a newer one is closed at once so its buffer is freed.
            if (!manager.imageQueue.isEmpty()) {
                android.util.Log.w("BaseCameraManager", "ImageQueue chưa xử lý xong ảnh cũ, close ảnh mới ngay");
                acquireNextImage.close();
            } else {
                manager.imageQueue.add(acquireNextImage);
            }
        } catch (final IllegalStateException ex) {
            android.util.Log.e("BaseCameraManager", "ImageReader.acquireNextImage() failed: " + ex.getMessage());
        }
    }
}
