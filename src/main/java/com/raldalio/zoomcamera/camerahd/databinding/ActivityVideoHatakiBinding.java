/*
 * Gathers the views of one screen as final fields: the camera preview and its overlays, the ad and
 * gyroscope frames, and the nested panel bindings. An instance comes either from inflate, which
 * hands the inflater to a factory held by ActivityVideoHatakiInflater, or from the
 * twenty-one-argument constructor. Nested panels stay as their own binding objects, so callers
 * reach their inner views through those objects and not through fields here.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView;
import com.raldalio.zoomcamera.camerahd.camera_utils.FilterOverlayView;
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView;

import app.camera.video.ActivityVideoHatakiInflater;
import ui.binding.ControlPanelBinding;
import ui.binding.ExposureBinding;
import ui.binding.GridPanelBinding;
import ui.binding.OverlayBinding;
import ui.binding.SeekBarBinding;
import ui.binding.WeatherPanelBinding;

/**
 * Video screen (activity_video_hataki). The top bar (layoutControlTop) and bottom bar
 * (layoutControlBot) are OverlayBindings; the panels use the shared panel bindings.
 */
public final class ActivityVideoHatakiBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; it is a different field from main, which holds a second
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView blurOverlay;
    @NonNull
    public final AutoFitSurfaceView cameraPreview;
    @NonNull
    public final FilterOverlayView filterOverlay;
    @NonNull
    public final FocusOverlayView focusOverlay;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final FrameLayout frameGyroscopeHorizontal;
    @NonNull
    public final FrameLayout frameGyroscopeVertical;
    @NonNull
    public final OverlayBinding bottomBar;
    @NonNull
    public final OverlayBinding topBar;
    @NonNull
    public final ControlPanelBinding horizontalGyroscope;
    @NonNull
    public final ControlPanelBinding verticalGyroscope;
    /**
     * Filled from the constructor's layoutView argument.
     */
    @NonNull
    public final ConstraintLayout main;
    /**
     * Shares the ControlPanelBinding type with the two gyroscope fields above, so only the field
     * name tells them apart.
     */
    @NonNull
    public final ControlPanelBinding ampPanel;
    /**
     * brightnessPanel and exposurePanel share ExposureBinding and are filled from rootBrightness
     * and rootExposure.
     */
    @NonNull
    public final ExposureBinding brightnessPanel;
    @NonNull
    public final ExposureBinding exposurePanel;
    @NonNull
    public final GridPanelBinding gridPanel;
    @NonNull
    public final WeatherPanelBinding whiteBalancePanel;
    @NonNull
    public final SeekBarBinding zoomPanel;
    /**
     * Filled from the constructor's tvAeAfLock argument.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Parameter names differ from the fields they fill: frAdBottom goes to adContainer,
     * frameCamera to previewContainer, layoutControlBot and layoutControlTop to bottomBar and
     * topBar, and each rootX argument to its matching panel field. Many arguments share a type
     * (four FrameLayouts, two OverlayBindings, three ControlPanelBindings), so a swapped argument
     * would still compile. Callers must therefore keep this exact positional order.
     */
    public ActivityVideoHatakiBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView blurOverlay, @NonNull AutoFitSurfaceView cameraPreview,
            @NonNull FilterOverlayView filterOverlay, @NonNull FocusOverlayView focusOverlay,
            @NonNull FrameLayout frAdBottom, @NonNull FrameLayout frameCamera,
            @NonNull FrameLayout frameGyroscopeHorizontal, @NonNull FrameLayout frameGyroscopeVertical,
            @NonNull OverlayBinding layoutControlBot, @NonNull OverlayBinding layoutControlTop,
            @NonNull ControlPanelBinding layoutGyroscopeHorizontal,
            @NonNull ControlPanelBinding layoutGyroscopeVertical, @NonNull ConstraintLayout layoutView,
            @NonNull ControlPanelBinding rootAMP, @NonNull ExposureBinding rootBrightness,
            @NonNull ExposureBinding rootExposure, @NonNull GridPanelBinding rootGrid,
            @NonNull WeatherPanelBinding rootWB, @NonNull SeekBarBinding rootZoom,
            @NonNull TextView tvAeAfLock) {
        this.root = root;
        this.blurOverlay = blurOverlay;
        this.cameraPreview = cameraPreview;
        this.filterOverlay = filterOverlay;
        this.focusOverlay = focusOverlay;
        this.adContainer = frAdBottom;
        this.previewContainer = frameCamera;
        this.frameGyroscopeHorizontal = frameGyroscopeHorizontal;
        this.frameGyroscopeVertical = frameGyroscopeVertical;
        this.bottomBar = layoutControlBot;
        this.topBar = layoutControlTop;
        this.horizontalGyroscope = layoutGyroscopeHorizontal;
        this.verticalGyroscope = layoutGyroscopeVertical;
        this.main = layoutView;
        this.ampPanel = rootAMP;
        this.brightnessPanel = rootBrightness;
        this.exposurePanel = rootExposure;
        this.gridPanel = rootGrid;
        this.whiteBalancePanel = rootWB;
        this.zoomPanel = rootZoom;
        this.titleText = tvAeAfLock;
    }

    /**
     * Declared to return View rather than ConstraintLayout, so callers that need ConstraintLayout
     * methods use the root field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Takes no parent. Each call fetches the factory from the companion and invokes it with the
     * inflater, so all construction happens inside that factory.
     */
    @NonNull
    public static ActivityVideoHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityVideoHatakiInflater.Companion.getBINDING_FACTORY().invoke(inflater);
    }
}
