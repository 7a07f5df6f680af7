/*
 * Callback that gets a loaded bitmap, or an exception through the inherited onError.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapCallback extends ErrorCallback {
   void onBitmapLoaded(Bitmap bitmap);
}
