/*
 * Callback that gives a Collage to the photo-edit activity as its overlay manager and then
 * dismisses the loading dialog; both kinds do exactly this.
 */
package app.photoedit;

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;

import app.collage2.Collage;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PhotoEditAdLambda implements Function0 {
    public final int kind;
    public final PhotoEditHatakiActivity activity;
    public final Collage collage;

    public PhotoEditAdLambda(PhotoEditHatakiActivity photoEditHatakiActivity, Collage collage, int kind) {
        this.kind = kind;
        this.activity = photoEditHatakiActivity;
        this.collage = collage;
    }

    @Override
    public final Object invoke() {
        switch (kind){
            // The overlay is set before the dialog is dismissed, so it is already in place when
            // the dialog closes; a failure in setOverlayManager leaves the dialog showing.
            case 0:this.activity.setOverlayManager(this.collage);
                this.activity.getLoadingDialog().dismiss();
                break;
            default:this.activity.setOverlayManager(this.collage);
                this.activity.getLoadingDialog().dismiss();
                break;

        }
        return Unit.INSTANCE;
    }
}
