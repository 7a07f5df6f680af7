/*
 * Holds resumable state for a suspending splash step. On resumption it stores the delivered value,
 * flags itself as resumed, and re-enters the activity's remote-config wait with itself, so that
 * the wait can continue from its saved label.
 */
package app.splash;

import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplashContinuation extends ContinuationImpl {

    public final HatakiSplashActivity activity;

    public int label;

    public Object result;

    public SplashContinuation(HatakiSplashActivity splashActivity, Continuation completion) {
        super(completion);
        this.activity = splashActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        HatakiSplashActivity splashActivity = this.activity;
        return splashActivity.awaitRemoteConfig(this);
    }
}
