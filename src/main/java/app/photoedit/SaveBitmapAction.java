/*
 * Click handler for the background-removal screen that either closes the screen or saves its
 * current bitmap and returns it to the caller. Kind 0 just finishes the activity. Every other kind
 * writes the bitmap as a PNG in the cache directory and exposes it through a FileProvider content
 * URI. It then returns that URI string as the REMOVED_BG_URI extra with RESULT_OK and finishes.
 */
package app.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SaveBitmapAction implements Function1 {
    public final int kind;
    public final RemoveBackgroundHatakiActivity activity;

    public SaveBitmapAction(RemoveBackgroundHatakiActivity removeBackgroundHatakiActivity, int kind) {
        this.kind = kind;
        this.activity = removeBackgroundHatakiActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (kind){
                // The argument must be a View or the cast throws; kind 0 finishes without setting
                // a result.
                case 0:{ View it = (View) obj;
                    RemoveBackgroundHatakiActivity slfJurassicSafariVideoEditorResultActivity = this.activity;
                    int i = RemoveBackgroundHatakiActivity.defaultState;
                    slfJurassicSafariVideoEditorResultActivity.finish();
                    return Unit.INSTANCE;}
                default:{ View it = (View) obj;
                    RemoveBackgroundHatakiActivity slfJurassicSafariVideoEditorResultActivity2 = this.activity;
                    Bitmap bp = slfJurassicSafariVideoEditorResultActivity2.getCurrentBitmap();
                    // With no current bitmap, nothing is written, no result is set and the
                    // activity stays open; Unit is still returned.
                    if(bp != null) {
                        // A timestamp to the second keeps file names apart across saves; two saves
                        // in the same second write the same file, and FileOutputStream replaces
                        // it.
                        String fileName = "removed_bg_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
                        File file = new File(slfJurassicSafariVideoEditorResultActivity2.getCacheDir(), fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Quality 100 has no effect on PNG, which is lossless; closing in
                            // finally releases the stream even if compress or flush throws.
                            bp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie in a path that provider exposes, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri regularImageUri = FileProvider.getUriForFile(slfJurassicSafariVideoEditorResultActivity2, "com.raldalio.zoomcamera.camerahd.provider", file);

                        Intent intent = new Intent();
                        // The URI is passed as a string, so the receiver has to parse it back into
                        // a Uri.
                        intent.putExtra("REMOVED_BG_URI", regularImageUri.toString());
                        slfJurassicSafariVideoEditorResultActivity2.setResult(Activity.RESULT_OK, intent);
                        slfJurassicSafariVideoEditorResultActivity2.finish();
                    }

                    return Unit.INSTANCE;}

            }
        } catch (Throwable thrown) {
            // Any failure, including an IOException from the file write, leaves invoke unwrapped,
            // since Function1.invoke cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
