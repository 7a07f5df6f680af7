/*
 * Sends touches on a view either to the camera screen or to the video screen, and then to a shared
 * gesture detector. Which path runs depends on a mode that is set by the constructor used. The
 * camera screen is told about each touch before the detector sees it. The video screen has its UI
 * state reset first, except while a recording is running.
 */
package app.camera2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity;

import app.ui.BaseActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
   /**
    * 0 when built for the camera screen and 1 for the video screen; onTouch casts activity by this
    * value, and only the constructors set it, so it always matches the activity's type.
    */
   public final int mode;
   public final BaseActivity activity;
   public final GestureDetector gestureDetector;

    public ActivityTouchListener(CameraHatakiActivity activity, GestureDetector gestureDetector) {
        this.mode = 0;
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    public ActivityTouchListener(GestureDetector gestureDetector, VideoHatakiActivity activity) {
        this.mode = 1;
        this.gestureDetector = gestureDetector;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        GestureDetector gestureDetector = this.gestureDetector;
        BaseActivity baseActivity = this.activity;
        switch (mode) {
            case 0:
                int defaultInt = CameraHatakiActivity.DEFAULT_INT;
                ((CameraHatakiActivity) baseActivity).onPreviewTouch();
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true consumes the event, so the view keeps getting the later events of
                // the gesture through this listener.
                return true;
            default:
                VideoHatakiActivity videoHatakiActivity = (VideoHatakiActivity) baseActivity;
                // while recording, touches only go to the gesture detector
                if (VideoHatakiActivity.isRecording) {
                    gestureDetector.onTouchEvent(motionEvent);
                } else {
                    videoHatakiActivity.resetUiState();
                    gestureDetector.onTouchEvent(motionEvent);
                }
                return true;
        }
    }
}
