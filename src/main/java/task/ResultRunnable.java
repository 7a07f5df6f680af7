package task;

import android.graphics.Bitmap;

import crop.BitmapLoadTask;

/**
 * Hands a bitmap made on the crop view's executor back on the view's main-thread handler. Kind 9:
 * a loaded image, shown in the view before its load callback hears of success.
 */
public final class ResultRunnable implements Runnable {
    public final Object owner;
    public final boolean flag;
    public final Bitmap bitmap;
    public final int kind;

    public ResultRunnable(Object owner, boolean flag, Bitmap bitmap, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        BitmapLoadTask task = (BitmapLoadTask) owner;
        task.cropView.setImageBitmap(bitmap);
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }
}
