package app.splash;

import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity;

import coroutines.ContinuationBase;

public final class SplashContinuation extends ContinuationBase {

    public final HatakiSplashActivity activity;

    public int label;

    public Object result;

    public SplashContinuation(HatakiSplashActivity splashActivity, ContinuationBase completion) {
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
