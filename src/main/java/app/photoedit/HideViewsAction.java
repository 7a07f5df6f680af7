/*
 * Callback for the background-removal screen that hides loading indicators through the activity's
 * view binding and returns Unit. The kind passed to the constructor picks the variant. Kind 0
 * hides only the progress indicator, while every other kind also hides the generating animation.
 * GONE removes the views from layout, so the space they used is freed.
 */
package app.photoedit;

import android.view.View;

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity;

import kotlin.jvm.functions.Function0;

import ui.binding.ActivityRemoveBackgroundBinding;

import kotlin.Unit;

public final class HideViewsAction implements Function0 {
    public final int kind;
    public final RemoveBackgroundHatakiActivity activity;

    public HideViewsAction(RemoveBackgroundHatakiActivity removeBackgroundHatakiActivity, int kind) {
        this.kind = kind;
        this.activity = removeBackgroundHatakiActivity;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 differs; kind 1 and the default branch run identical steps.
        switch (kind){
            // Kind 0 hides loadingProgress and leaves lottieGenerating as it is.
            case 0:RemoveBackgroundHatakiActivity slfJurassicSafariVideoEditorResultActivity10 = this.activity;
                int i10 = RemoveBackgroundHatakiActivity.defaultState;
                ((ActivityRemoveBackgroundBinding) slfJurassicSafariVideoEditorResultActivity10.getBinding()).loadingProgress.setVisibility(View.GONE);
                return Unit.INSTANCE;
            // Kind 1 sets both loadingProgress and lottieGenerating to GONE.
            case 1:RemoveBackgroundHatakiActivity slfJurassicSafariVideoEditorResultActivity11 = this.activity;
                int i11 = RemoveBackgroundHatakiActivity.defaultState;
                ((ActivityRemoveBackgroundBinding) slfJurassicSafariVideoEditorResultActivity11.getBinding()).loadingProgress.setVisibility(View.GONE);
                ((ActivityRemoveBackgroundBinding) slfJurassicSafariVideoEditorResultActivity11.getBinding()).lottieGenerating.setVisibility(View.GONE);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 lands here and does exactly what kind 1 does.
            default:RemoveBackgroundHatakiActivity slfJurassicSafariVideoEditorResultActivity = this.activity;
                int i = RemoveBackgroundHatakiActivity.defaultState;
                ((ActivityRemoveBackgroundBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).loadingProgress.setVisibility(View.GONE);
                ((ActivityRemoveBackgroundBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).lottieGenerating.setVisibility(View.GONE);
                return Unit.INSTANCE;

        }

    }
}
