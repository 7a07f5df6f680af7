/*
 * Holds the timer mode and the running countdown; start hands this instance to runCapture along
 * with both actions.
 */
package app.camera4

import android.os.CountDownTimer
import app.camera2.CameraActionHandler
import app.camera2.CaptureReadyAction

/** The shutter timer: the chosen mode, and the countdown that ticks each second, then takes the shot. */
class ShutterDelay {
    var timerMode = TimerMode.OFF
    var countDownTimer: CountDownTimer? = null

    fun start(mode: TimerMode, captureAction: CaptureReadyAction, handler: CameraActionHandler) =
        runCapture(mode, captureAction, this, handler)

    fun scheduleCapture(delayMs: Long, handler: CameraActionHandler, captureAction: CaptureReadyAction, shutterDelay: ShutterDelay) {
        // An earlier countdown is cancelled first, so only the newest one fires the shot.
        shutterDelay.countDownTimer?.cancel()
        shutterDelay.countDownTimer = object : CountDownTimer(delayMs, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds left, rounded down: 2999 ms reports 2.
                handler.invoke(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // The field is null again before the shot runs.
                shutterDelay.countDownTimer = null
                captureAction.invoke()
            }
        }.start()
    }
}
