/*
 * Routes callbacks from several listener interfaces to one stored target object. Each callback
 * casts that target to the single type it expects, so the constructor that was used decides which
 * callbacks can run; calling any other callback fails with a ClassCastException. The no-argument
 * form is a one-shot completion signal for task results. The gyroscope callback drives the level
 * indicators of the video screen from pitch and roll. The bitmap callback saves a crop result and
 * returns it to the caller.
 */
package app.ads3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.FileProvider;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineHorizontalView;
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineVerticalView;
import com.raldalio.zoomcamera.camerahd.ui.crop.CropImageHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.welcome.HatakiWelcomeBackActivity;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.camera2.RotationAnimatorListener;
import app.camera2.VerticalRotationAnimatorListener;
import app.rating.ReviewPromptHandler;
import ads.nativead.NativeAdCallback;
import ads.nativead.NativeAdController;
import callback.BitmapCallback;
import ui.binding.ActivityBinding;
import ui.binding.ControlPanelBinding;
import ui.binding.FocusFragment;

import cameracompat.CameraCharacteristicsWrapper;
import cameracompat.CameraDeviceWrapper;

import common.CollectionsThrow;

import dynamicrange.DefaultDynamicRanges;
import dynamicrange.DynamicRangeProfilesImpl;

import io.CloseableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import media.MediaViewListener;

import sensor.GyroscopeListener;

import util.CounterAligner;

import exposure.ExposureFragment;

/**
 * One class serves many roles; which role an instance plays depends only on the type of target.
 */
public final class CallbackHolder implements
        MediaViewListener, OnSuccessListener, OnFailureListener, OnCanceledListener,
        GyroscopeListener, BitmapCallback, NativeAdCallback {

    /**
     * The object each callback casts to; it is set once by a constructor and never replaced.
     */
    public final Object target;

    /**
     * Returns the camera's dynamic range profiles wrapped in a holder on API 33 and later. When
     * the API level is lower, or the camera reports no profiles, it returns the shared default
     * instead.
     */
    public static CallbackHolder fromCharacteristics(
            CameraCharacteristicsWrapper characteristics
    ) {
        CallbackHolder ranges = null;

        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles profiles =
                    (DynamicRangeProfiles)
                            characteristics.get(
                                    CameraCharacteristics.
                                            REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                            );

            if (profiles != null) {
                // This repeats the SDK guard that encloses it, so here it always passes; it states
                // the API 33 requirement for the conversion.
                CounterAligner.checkState(
                        "DynamicRangeProfiles can only be converted to " +
                                "DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33
                );
                ranges = new CallbackHolder(new DynamicRangeProfilesImpl(profiles));
            }
        }

        // ranges stays null below API 33 or when the profiles key is absent, so those cases fall
        // through to the default.
        return ranges != null ? ranges : DefaultDynamicRanges.DEFAULT;
    }

    public CallbackHolder(Object target) {
        this.target = target;
    }

    /* ================= CameraCaptureSession ================= */

    public CallbackHolder(CameraCaptureSession session) {
        // Wraps the capture session with null as the second argument of the handler.
        target = new ReviewPromptHandler(session, null);
    }

    /* ================= StreamConfigurationMap ================= */

    public CallbackHolder(StreamConfigurationMap map, ExposureFragment fragment) {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        // StreamConfigurationMap matches no other single-argument constructor, so this resolves to
        // the Object constructor; target becomes a nested holder whose own target is the map.
        target = new CallbackHolder(map);
    }

    /* ================= CameraDevice ================= */

    public CallbackHolder(CameraDevice device) {
        Objects.requireNonNull(device);

        // The device is checked for null before the wrapper is built; the wrapper's second slot is
        // left null.
        CollectionsThrow wrapper = new CameraDeviceWrapper();
        Objects.requireNonNull(device);
        wrapper.first = device;
        wrapper.second = null;

        target = wrapper;
    }

    public CallbackHolder() {
        // A count of one means the first of onSuccess, onFailure or onCanceled releases any
        // waiter. Later countDown calls find the count at zero and do nothing.
        target = new CountDownLatch(1);
    }

    /**
     * Deliberately empty: readiness needs no action here.
     */
    @Override
    public void onReady() {
    }

    /**
     * The video events require a LightingFragment target and forward to its adCallback; video end
     * maps to onVideoComplete.
     */
    @Override
    public void onVideoEnd() {
        ((LightingFragment) target).adCallback.onVideoComplete();
    }

    @Override
    public void onVideoMute() {
        ((LightingFragment) target).adCallback.onVideoMute();
    }

    @Override
    public void onVideoPause() {
        ((LightingFragment) target).adCallback.onVideoPause();
    }

    @Override
    public void onVideoPlay() {
        ((LightingFragment) target).adCallback.onVideoPlay();
    }

    @Override
    public void onVideoUnmute() {
        ((LightingFragment) target).adCallback.onVideoUnmute();
    }

    /**
     * The task result is ignored; only the fact that the task completed matters.
     */
    @Override
    public void onSuccess(Object ignored) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Handles the vertical indicator from pitch and the horizontal indicator from roll, in two
     * blocks with the same logic. Each block keeps its own animator and its own last target on the
     * activity.
     */
    @Override
    public void onGyroscopeChanged(float pitch, float roll) {
        VideoHatakiActivity activity =
                (VideoHatakiActivity) target;

        /* ================= VERTICAL ================= */
        {
            // level covers -1 to 1 and range covers -12 to 12. For pitch 0.5: level, so alpha 0
            // and the accent colour. For pitch 5: alpha 1 and white. For pitch 20: the views are
            // hidden at once.
            boolean level = -1.0f <= pitch && pitch <= 1.0f;
            boolean range = -12.0f <= pitch && pitch <= 12.0f;

            int color = level
                    ? activity.getColor(R.color.color_second)
                    : activity.getColor(R.color.white);

            float alpha = (!level && range) ? 1f : 0f;

            ControlPanelBinding binding =
                    ((ActivityBinding) activity.getBinding()).verticalGyroscope;

            View thirdView = binding.thirdView;
            GyroscopeLineVerticalView verticalLine =
                    (GyroscopeLineVerticalView) binding.firstView;
            View secondView = binding.secondView;

            // Outside the range, running fades are cancelled before alpha is forced to 0, so an
            // unfinished fade cannot bring the views back.
            if (!range) {
                secondView.animate().cancel();
                verticalLine.animate().cancel();
                thirdView.animate().cancel();
                secondView.setAlpha(0f);
                verticalLine.setAlpha(0f);
                thirdView.setAlpha(0f);
            } else {
                secondView.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
                verticalLine.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
                thirdView.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
            }

            // The line tracks -pitch, so the indicator moves opposite to the tilt.
            if (range) {
                float target = -pitch;
                // The animation starts only when the new target is at least 0.5 from the last one,
                // so small sensor jitter does not restart it. Example: pendingZoom 3.0 and pitch
                // -3.2 give target 3.2 and a gap of 0.2, so nothing happens. Pitch -4 gives a gap
                // of 1.0 and animates from 3 to 4 over 150 ms.
                if (Math.abs(activity.pendingZoom - target) >= 0.5f) {
                    // The previous animator is cancelled so that two animators never drive the
                    // same binding.
                    if (activity.scaleAnimator != null) {
                        activity.scaleAnimator.cancel();
                    }
                    ValueAnimator anim =
                            ValueAnimator.ofFloat(
                                    activity.pendingZoom,
                                    target
                            );
                    anim.setDuration(150);
                    anim.setInterpolator(
                            new DecelerateInterpolator()
                    );
                    anim.addUpdateListener(
                            new VerticalRotationAnimatorListener(binding, 1)
                    );
                    anim.start();
                    activity.scaleAnimator = anim;
                    // The end value is stored, not the animated value, so the next threshold check
                    // measures from where the indicator is heading.
                    activity.pendingZoom = target;
                }
            }

            // Tinting runs on every call, including out-of-range ones, so the colour follows the
            // level state even while the views are hidden.
            VideoHatakiActivity.tintBackground(color, secondView);
            VideoHatakiActivity.tintBackground(color, thirdView);
            verticalLine.setLineColor(color);
        }

        /* ================= HORIZONTAL ================= */
        {
            // Mirrors the vertical block using roll, with alphaAnimator and zoomLevel as its
            // state.
            boolean level = -1.0f <= roll && roll <= 1.0f;
            boolean range = -12.0f <= roll && roll <= 12.0f;

            int color = level
                    ? activity.getColor(R.color.color_second)
                    : activity.getColor(R.color.white);

            float alpha = (!level && range) ? 1f : 0f;

            ControlPanelBinding binding =
                    ((ActivityBinding) activity.getBinding()).horizontalGyroscope;

            View thirdView = binding.thirdView;
            GyroscopeLineHorizontalView horizontalLine =
                    (GyroscopeLineHorizontalView) binding.firstView;
            View secondView = binding.secondView;

            if (!range) {
                secondView.animate().cancel();
                horizontalLine.animate().cancel();
                thirdView.animate().cancel();
                secondView.setAlpha(0f);
                horizontalLine.setAlpha(0f);
                thirdView.setAlpha(0f);
            } else {
                secondView.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
                horizontalLine.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
                thirdView.animate()
                        .alpha(alpha)
                        .setDuration(100)
                        .start();
            }

            if (range) {
                float target = -roll;
                // The same 0.5 threshold applies, measured against the last horizontal target.
                if (Math.abs(activity.zoomLevel - target) >= 0.5f) {
                    if (activity.alphaAnimator != null) {
                        activity.alphaAnimator.cancel();
                    }
                    ValueAnimator anim =
                            ValueAnimator.ofFloat(
                                    activity.zoomLevel,
                                    target
                            );
                    anim.setDuration(150);
                    anim.setInterpolator(
                            new DecelerateInterpolator()
                    );
                    anim.addUpdateListener(
                            new RotationAnimatorListener(binding, 1)
                    );
                    anim.start();
                    activity.alphaAnimator = anim;
                    activity.zoomLevel = target;
                }
            }

            VideoHatakiActivity.tintBackground(color, secondView);
            VideoHatakiActivity.tintBackground(color, thirdView);
            horizontalLine.setLineColor(color);
        }
    }

    /**
     * isSmallAd is not used: the small bottom-button layout is always shown. If the activity has
     * no controller, nothing is shown.
     */
    @Override
    public void onNativeAdLoaded(boolean isSmallAd) {
        HatakiWelcomeBackActivity activity =
                (HatakiWelcomeBackActivity) target;

        NativeAdController nativeAdController = activity.nativeAdController;
        if (nativeAdController != null) {
            NativeAdController.showStatic(
                    nativeAdController,
                    activity,
                    R.layout.layout_native_ad_small_button_bottom,
                    ((FocusFragment)
                            activity.getBinding()).adContainer
            );
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            CropImageHatakiActivity activity =
                    (CropImageHatakiActivity) target;

            // The timestamp gives each call its own file name inside the cache directory.
            File file = new File(
                    activity.getCacheDir(),
                    "crop_image_result_" +
                            System.currentTimeMillis() +
                            ".png"
            );

            FileOutputStream fos =
                    new FileOutputStream(file);
            // If compression throws, closeFinally closes the stream with the original error
            // attached, and the error propagates. On success the stream is closed at the normal
            // close call below.
            try {
                bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fos
                );
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeFinally(fos, e);
                }
            }
            fos.close();

            // The authority is the package name plus ".provider". FileProvider throws
            // IllegalArgumentException if no configured provider covers this cache file.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
            );

            Intent intent = new Intent();
            // The URI is sent as a string, so the caller reads it with getStringExtra under
            // "IMAGE_CROP".
            intent.putExtra(
                    "IMAGE_CROP",
                    uri.toString()
            );
            activity.setResult(
                    Activity.RESULT_OK,
                    intent
            );
            // The result is set before finish so that it is delivered when the activity closes.
            activity.finish();
        } catch (IOException e) {
            // the callback declares no checked exceptions, so I/O failures are rethrown unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * Load errors and impressions need no handling in this role.
     */
    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onAdImpression() {
    }

    /**
     * The generic cast is erased, so the checked exception leaves without being declared. The
     * return type exists only so callers can write "throw"; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
