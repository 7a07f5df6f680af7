package com.raldalio.zoomcamera.camerahd.ui.video.activity

import androidx.activity.OnBackPressedCallback
import app.camera.video.CameraClickHandler

/** System back on the video screen does what its back button does (CameraClickHandler kind 9). */
class VideoBackPressedCallback(private val activity: VideoHatakiActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        CameraClickHandler(activity, 9).invoke(null)
    }
}
