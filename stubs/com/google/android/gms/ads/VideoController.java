// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): video playback of an ad.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    private VideoController() {}

    /**
     * Stored only; this stub never calls these callbacks, while the SDK calls them as ad video
     * plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { this.videoLifecycleCallbacks = callbacks; }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return videoLifecycleCallbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {}

        public void onVideoPlay() {}

        public void onVideoPause() {}

        public void onVideoEnd() {}

        public void onVideoMute(boolean muted) {}
    }
}
