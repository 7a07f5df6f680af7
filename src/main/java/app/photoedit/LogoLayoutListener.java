package app.photoedit;

import app.config.BackgroundConfig;
import app.layer.BackgroundLayer;
import app.layer.FillType;
import app.layer.StrokeRectItem;
import app.editor.layer.ApplyColorAction;
import app.editor.layer.BaseComponent;
import app.editor.layer.ResetComponentAction;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import app.camera.ImageLoaderKt;

import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView;
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;

import ui.binding.EditorBinding;

/**
 * One-shot layout listener. It runs after the logo view is laid out, because the fit step below
 * needs the view's real width and height. Both kinds run identical logic.
 */
public final class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final PhotoEditHatakiActivity activity;

    public LogoLayoutListener(PhotoEditHatakiActivity photoEditHatakiActivity, int kind) {
        this.kind = kind;
        this.activity =  photoEditHatakiActivity ;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind){
            case 0:
                PhotoEditHatakiActivity slfJurassicSafariVideoEditorResultActivity = this.activity;

                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BackgroundLayer bgEffect = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getBackgroundComponent();
                // Stays null when there is no background component or no config. That case becomes
                // -1 below.
                FillType etsyType = null;
                if (bgEffect != null) {
                    BackgroundConfig configBg = bgEffect.getState();
                    if (configBg != null) {
                        etsyType = configBg.getBackgroundType();
                    }
                }
                // 1 and 2 stand for the first two fill types, -1 for none
                int i2 = etsyType != null ? etsyType.ordinal() + 1 : -1;
                // First fill type: the pending text is loaded as an image, but only while
                // processing. String.valueOf turns a null pendingText into the text "null".
                if (i2 == 1) {
                    if (slfJurassicSafariVideoEditorResultActivity.isProcessing()) {
                        ImageLoaderKt.loadImage(slfJurassicSafariVideoEditorResultActivity, String.valueOf(slfJurassicSafariVideoEditorResultActivity.getPendingText()), new PhotoEditCallback(slfJurassicSafariVideoEditorResultActivity, 8));
                    }
                } else if (i2 != 2) {
                    LogoView jurassicSafariVideoEditorView = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView;
                    jurassicSafariVideoEditorView.runAction(new ResetComponentAction(jurassicSafariVideoEditorView, 1));
                } else if (slfJurassicSafariVideoEditorResultActivity.isProcessing()) {
                    Number numi = slfJurassicSafariVideoEditorResultActivity.getSelectedIndex();
                    if (numi != null) {
                        int i3 = numi.intValue();
                        LogoView jurassicSafariVideoEditorView2 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView;
                        jurassicSafariVideoEditorView2.runAction(new ApplyColorAction(jurassicSafariVideoEditorView2, i3, 255));
                    }
                }
                // Only StrokeRectItem components with autoFit set are refitted. All other
                // components keep their matrices.
                for (BaseComponent mattImageComponent2 : ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getComponentList()) {
                    if (mattImageComponent2 instanceof StrokeRectItem) {
                        Matrix matrix = mattImageComponent2.getMatrix();
                        StrokeRectItem matImageComponent = (StrokeRectItem) mattImageComponent2;
                        if (matImageComponent.getConfig().isInsertRemoveBackground()) {
                            // The margin is 20 dp in total, converted with the system density. For
                            // example, density 2 gives 40 px.
                            float fb = 20.0f * Resources.getSystem().getDisplayMetrics().density;
                            float fa = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getWidth() - fb;
                            float fa2 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getHeight() - fb;
                            // One uniform scale fits the item inside the inset box. Example: a
                            // 1080x1920 view at density 2 gives a 1040x1880 box. A 520x470 item
                            // then scales by min(2.0, 4.0) = 2.0.
                            float fb2 = Math.min(fa / ((float) matImageComponent.getWidth()), fa2 / ((float) matImageComponent.getHeight()));
                            Matrix matrix2 = matrix;
                            // The reset keeps earlier transforms from stacking up. Scaling comes
                            // before the translation, so the offset is in view pixels.
                            matrix2.reset();
                            matrix2.postScale(fb2, fb2);
                            matrix2 = matrix;
                            // Centers the item in the inset box, then shifts it by half the margin. Example:
                            // (1040 - 1040) / 2 + 20 = 20, and (1880 - 940) / 2 + 20 = 490.
                            matrix2.postTranslate((fa - (((float) matImageComponent.getWidth()) * fb2)) / 2.0f + fb / 2.0f, (fa2 - (((float) matImageComponent.getHeight()) * fb2)) / 2.0f + fb / 2.0f);
                        }
                    }
                }
                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.invalidate();
                return;
            // Same steps as kind 0.
            default:PhotoEditHatakiActivity slfJurassicSafariVideoEditorResultActivity2 = this.activity;

                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BackgroundLayer bgEffect2 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getBackgroundComponent();
                FillType etsyType2 = null;
                if (bgEffect2 != null) {
                    BackgroundConfig configBg2 = bgEffect2.getState();
                    if (configBg2 != null) {
                        etsyType2 = configBg2.getBackgroundType();
                    }
                }
                int i4 = etsyType2 != null ? etsyType2.ordinal() + 1 : -1;
                if (i4 == 1) {
                    if (slfJurassicSafariVideoEditorResultActivity2.isProcessing()) {
                        ImageLoaderKt.loadImage(slfJurassicSafariVideoEditorResultActivity2, String.valueOf(slfJurassicSafariVideoEditorResultActivity2.getPendingText()), new PhotoEditCallback(slfJurassicSafariVideoEditorResultActivity2, 8));
                    }
                } else if (i4 != 2) {
                    LogoView jurassicSafariVideoEditorView3 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView;
                    jurassicSafariVideoEditorView3.runAction(new ResetComponentAction(jurassicSafariVideoEditorView3, 1));
                } else if (slfJurassicSafariVideoEditorResultActivity2.isProcessing()) {
                    Number numi2 = slfJurassicSafariVideoEditorResultActivity2.getSelectedIndex();
                    if (numi2 != null) {
                        int i5 = numi2.intValue();
                        LogoView jurassicSafariVideoEditorView4 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView;
                        jurassicSafariVideoEditorView4.runAction(new ApplyColorAction(jurassicSafariVideoEditorView4, i5, 255));
                    }
                }
                for (BaseComponent mattImageComponent2 : ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getComponentList()) {
                    if (mattImageComponent2 instanceof StrokeRectItem) {
                        Matrix matrix = mattImageComponent2.getMatrix();
                        StrokeRectItem matImageComponent2 = (StrokeRectItem) mattImageComponent2;
                        if (matImageComponent2.getConfig().isInsertRemoveBackground()) {
                            float fb3 = 20.0f * Resources.getSystem().getDisplayMetrics().density;
                            float fa3 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getWidth() - fb3;
                            float fa4 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getHeight() - fb3;
                            float fb4 = Math.min(fa3 / ((float) matImageComponent2.getWidth()), fa4 / ((float) matImageComponent2.getHeight()));
                            Matrix matrix3 = matrix;
                            matrix3.reset();
                            matrix3.postScale(fb4, fb4);
                            matrix3 = matrix;
                            matrix3.postTranslate((fa3 - (((float) matImageComponent2.getWidth()) * fb4)) / 2.0f + fb3 / 2.0f, (fa4 - (((float) matImageComponent2.getHeight()) * fb4)) / 2.0f + fb3 / 2.0f);
                        }
                    }
                }
                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.invalidate();
                return;

        }


    }
    }
