/*
 * Global-layout listener for the photo editor that syncs the logo view to its background fill type
 * and refits certain items once the view has been laid out. It removes itself, then reads the fill
 * type from the view's background component. Depending on that type it loads an image, runs a
 * reset action or applies the selected index; the load and apply steps run only while the activity
 * reports that it is processing. It then rescales and centers each StrokeRectItem marked for
 * background-removal insertion, and invalidates the view so the new matrices are drawn.
 */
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

public final class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final PhotoEditHatakiActivity activity;

    public LogoLayoutListener(PhotoEditHatakiActivity photoEditHatakiActivity, int kind) {
        this.kind = kind;
        this.activity =  photoEditHatakiActivity ;
    }

    @Override
    public final void onGlobalLayout() {
        // The kind only chooses between two branches with identical steps, so both kinds behave
        // the same.
        switch (kind){
            case 0:
                // The listener unregisters itself first, so this work runs once, on the first
                // layout pass after registration, when logoView already has its measured width and
                // height.
                PhotoEditHatakiActivity slfJurassicSafariVideoEditorResultActivity = this.activity;

                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BackgroundLayer bgEffect = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getBackgroundComponent();
                // Stays null when there is no background component or it has no state; that maps
                // to -1 below, which takes the reset branch.
                FillType etsyType = null;
                if (bgEffect != null) {
                    BackgroundConfig configBg = bgEffect.getState();
                    if (configBg != null) {
                        etsyType = configBg.getBackgroundType();
                    }
                }
                // 1 and 2 stand for the first two fill types, -1 for none
                int fillIndex = etsyType != null ? etsyType.ordinal() + 1 : -1;
                // First fill type: only while processing, an image is loaded from the pending text
                // and the result goes to PhotoEditCallback of kind 8; when not processing, nothing
                // happens here.
                if (fillIndex == 1) {
                    if (slfJurassicSafariVideoEditorResultActivity.isProcessing()) {
                        ImageLoaderKt.loadImage(slfJurassicSafariVideoEditorResultActivity, String.valueOf(slfJurassicSafariVideoEditorResultActivity.getPendingText()), new PhotoEditCallback(slfJurassicSafariVideoEditorResultActivity, 8));
                    }
                } else if (fillIndex != 2) {
                    LogoView jurassicSafariVideoEditorView = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView;
                    jurassicSafariVideoEditorView.runAction(new ResetComponentAction(jurassicSafariVideoEditorView, 1));
                } else if (slfJurassicSafariVideoEditorResultActivity.isProcessing()) {
                    Number selectedIndex = slfJurassicSafariVideoEditorResultActivity.getSelectedIndex();
                    if (selectedIndex != null) {
                        int index = selectedIndex.intValue();
                        LogoView jurassicSafariVideoEditorView2 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView;
                        jurassicSafariVideoEditorView2.runAction(new ApplyColorAction(jurassicSafariVideoEditorView2, index, 255));
                    }
                }
                // This refit runs whatever the fill-type branch did, for every component in the
                // list; components that are not StrokeRectItem, or are not flagged, keep their
                // matrices.
                for (BaseComponent mattImageComponent2 : ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getComponentList()) {
                    if (mattImageComponent2 instanceof StrokeRectItem) {
                        Matrix matrix = mattImageComponent2.getMatrix();
                        StrokeRectItem matImageComponent = (StrokeRectItem) mattImageComponent2;
                        if (matImageComponent.getConfig().isInsertRemoveBackground()) {
                            // Margin is 20 dp converted to pixels with the system density, for
                            // example 40 px at density 2; the box subtracts the full margin from
                            // the view's width and height.
                            float margin = 20.0f * Resources.getSystem().getDisplayMetrics().density;
                            float boxWidth = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getWidth() - margin;
                            float boxHeight = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.getHeight() - margin;
                            // Uniform scale keeps the aspect ratio by taking the tighter fit. For
                            // a 1080×1920 view at density 2 (box 1040×1880) and a 520×470 item:
                            // scale = min(1040/520, 1880/470) = min(2, 4) = 2, giving a 1040×940
                            // item.
                            float scale = Math.min(boxWidth / ((float) matImageComponent.getWidth()), boxHeight / ((float) matImageComponent.getHeight()));
                            // Reset first so an earlier scale or translation does not compound
                            // with the new one; postScale comes before postTranslate, so scaling
                            // happens about the origin and the offset is applied to the scaled
                            // size.
                            matrix.reset();
                            matrix.postScale(scale, scale);
                            // Centers the item in the inset box, then shifts it by half the margin. Example:
                            // (1040 - 1040) / 2 + 20 = 20, and (1880 - 940) / 2 + 20 = 490.
                            matrix.postTranslate((boxWidth - (((float) matImageComponent.getWidth()) * scale)) / 2.0f + margin / 2.0f, (boxHeight - (((float) matImageComponent.getHeight()) * scale)) / 2.0f + margin / 2.0f);
                        }
                    }
                }
                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity.getBinding()).logoView.invalidate();
                return;
            // Same steps as kind 0, step for step: self-removal, the fill-type branch, the item
            // refit and the invalidate.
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
                int fillIndex2 = etsyType2 != null ? etsyType2.ordinal() + 1 : -1;
                if (fillIndex2 == 1) {
                    if (slfJurassicSafariVideoEditorResultActivity2.isProcessing()) {
                        ImageLoaderKt.loadImage(slfJurassicSafariVideoEditorResultActivity2, String.valueOf(slfJurassicSafariVideoEditorResultActivity2.getPendingText()), new PhotoEditCallback(slfJurassicSafariVideoEditorResultActivity2, 8));
                    }
                } else if (fillIndex2 != 2) {
                    LogoView jurassicSafariVideoEditorView3 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView;
                    jurassicSafariVideoEditorView3.runAction(new ResetComponentAction(jurassicSafariVideoEditorView3, 1));
                } else if (slfJurassicSafariVideoEditorResultActivity2.isProcessing()) {
                    Number selectedIndex = slfJurassicSafariVideoEditorResultActivity2.getSelectedIndex();
                    if (selectedIndex != null) {
                        int index = selectedIndex.intValue();
                        LogoView jurassicSafariVideoEditorView4 = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView;
                        jurassicSafariVideoEditorView4.runAction(new ApplyColorAction(jurassicSafariVideoEditorView4, index, 255));
                    }
                }
                for (BaseComponent mattImageComponent2 : ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getComponentList()) {
                    if (mattImageComponent2 instanceof StrokeRectItem) {
                        Matrix matrix = mattImageComponent2.getMatrix();
                        StrokeRectItem matImageComponent2 = (StrokeRectItem) mattImageComponent2;
                        if (matImageComponent2.getConfig().isInsertRemoveBackground()) {
                            float margin = 20.0f * Resources.getSystem().getDisplayMetrics().density;
                            float boxWidth = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getWidth() - margin;
                            float boxHeight = ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.getHeight() - margin;
                            float scale = Math.min(boxWidth / ((float) matImageComponent2.getWidth()), boxHeight / ((float) matImageComponent2.getHeight()));
                            matrix.reset();
                            matrix.postScale(scale, scale);
                            matrix.postTranslate((boxWidth - (((float) matImageComponent2.getWidth()) * scale)) / 2.0f + margin / 2.0f, (boxHeight - (((float) matImageComponent2.getHeight()) * scale)) / 2.0f + margin / 2.0f);
                        }
                    }
                }
                ((EditorBinding) slfJurassicSafariVideoEditorResultActivity2.getBinding()).logoView.invalidate();
                return;

        }


    }
    }
