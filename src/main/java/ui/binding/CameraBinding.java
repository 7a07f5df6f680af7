/*
 * Holds the camera screen's views and nested panel bindings as final fields, so callers reach each
 * widget without repeated lookups. The class has no inflate or bind method, so the constructor
 * must receive every view already found. getRoot hands back the outer ConstraintLayout.
 * ControlPanelBinding, ExposureBinding, GridPanelBinding, WeatherPanelBinding and GridItemBinding
 * each back more than one field. For the panels that carry a variant number, the meaning of their
 * generic view fields depends on how each panel was bound.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView;
import com.raldalio.zoomcamera.camerahd.camera_utils.FilterOverlayView;
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView;
import com.google.android.material.card.MaterialCardView;

public final class CameraBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final AutoFitSurfaceView surfaceView;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final FilterOverlayView filterOverlay;
    @NonNull
    public final FrameLayout bottomFrame;
    /**
     * Same class as zoomPanel and colorPanel; which view sits in mainView, leadingView and
     * trailingView depends on this panel's variant, so check the variant before reading those
     * fields.
     */
    @NonNull
    public final ControlPanelBinding exposurePanel;
    @NonNull
    public final ConstraintLayout panelContainer;
    @NonNull
    public final ControlPanelBinding colorPanel;
    @NonNull
    public final FrameLayout topFrame;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final GridPanelBinding ratioPanel;
    @NonNull
    public final ControlPanelBinding zoomPanel;
    /**
     * flashPanel, shutterPanel and timerPanel are all ExposureBinding; their leadingView is a text
     * label or a close icon, depending on the variant each was bound with.
     */
    @NonNull
    public final ExposureBinding flashPanel;
    @NonNull
    public final MaterialCardView cardPreview;
    @NonNull
    public final MoreCameraBinding gyroPanel;
    @NonNull
    public final GridItemBinding levelGroupA;
    /**
     * aspectPanel and modePanel share WeatherPanelBinding, and levelGroupA and levelGroupB share
     * GridItemBinding; only the constructor slot each one filled tells them apart.
     */
    @NonNull
    public final WeatherPanelBinding aspectPanel;
    @NonNull
    public final ExposureBinding shutterPanel;
    @NonNull
    public final SeekBarBinding seekPanel;
    @NonNull
    public final FocusOverlayView focusOverlay;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final ExposureBinding timerPanel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final WeatherPanelBinding modePanel;
    @NonNull
    public final GridPanelBinding gridPanel;
    @NonNull
    public final View divider;
    @NonNull
    public final RootCameraBottomBinding galleryPanel;
    @NonNull
    public final GridItemBinding levelGroupB;
    @NonNull
    public final RootTopBinding cropPanel;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Arguments are positional, and their order differs from the field order above. Many
     * neighbours share a type (four FrameLayouts in a row, three ControlPanelBindings, three
     * ExposureBindings, three TextViews at the end), so swapping two of them still compiles and
     * silently wires the wrong view.
     */
    public CameraBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView backIcon,
            @NonNull AutoFitSurfaceView surfaceView,
            @NonNull MaterialCardView cardPreview,
            @NonNull FilterOverlayView filterOverlay,
            @NonNull FocusOverlayView focusOverlay,
            @NonNull FrameLayout topFrame,
            @NonNull FrameLayout rightFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull FrameLayout leftFrame,
            @NonNull ControlPanelBinding zoomPanel,
            @NonNull ControlPanelBinding exposurePanel,
            @NonNull ConstraintLayout panelContainer,
            @NonNull View divider,
            @NonNull ControlPanelBinding colorPanel,
            @NonNull ExposureBinding shutterPanel,
            @NonNull RootCameraBottomBinding galleryPanel,
            @NonNull RootTopBinding cropPanel,
            @NonNull GridPanelBinding gridPanel,
            @NonNull ExposureBinding flashPanel,
            @NonNull ExposureBinding timerPanel,
            @NonNull WeatherPanelBinding modePanel,
            @NonNull GridPanelBinding ratioPanel,
            @NonNull MoreCameraBinding gyroPanel,
            @NonNull GridItemBinding levelGroupA,
            @NonNull GridItemBinding levelGroupB,
            @NonNull WeatherPanelBinding aspectPanel,
            @NonNull SeekBarBinding seekPanel,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull TextView infoText
    ) {
        this.root = root;
        this.backIcon = backIcon;
        this.surfaceView = surfaceView;
        this.cardPreview = cardPreview;
        this.filterOverlay = filterOverlay;
        this.focusOverlay = focusOverlay;
        this.topFrame = topFrame;
        this.rightFrame = rightFrame;
        this.bottomFrame = bottomFrame;
        this.leftFrame = leftFrame;
        this.zoomPanel = zoomPanel;
        this.exposurePanel = exposurePanel;
        this.panelContainer = panelContainer;
        this.divider = divider;
        this.colorPanel = colorPanel;
        this.shutterPanel = shutterPanel;
        this.galleryPanel = galleryPanel;
        this.cropPanel = cropPanel;
        this.gridPanel = gridPanel;
        this.flashPanel = flashPanel;
        this.timerPanel = timerPanel;
        this.modePanel = modePanel;
        this.ratioPanel = ratioPanel;
        this.gyroPanel = gyroPanel;
        this.levelGroupA = levelGroupA;
        this.levelGroupB = levelGroupB;
        this.aspectPanel = aspectPanel;
        this.seekPanel = seekPanel;
        this.titleText = titleText;
        this.valueText = valueText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed first to the constructor, not any nested binding's
        // root.
        return root;
    }
}
