/*
 * Pairs a CropImageView with a source Uri and carries a sourceSet flag, which is false until
 * something assigns it.
 */
package crop;

import android.net.Uri;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

public class CropSource {
    public final CropImageView cropView;
    public final Uri sourceUri;
    public boolean sourceSet;
    public CropSource(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

}
