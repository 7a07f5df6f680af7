/*
 * View-side contract of a video player, extending BaseVideoView. It can start and stop, expose the
 * underlying View, set mute and a poster drawable, and attach data together with a WeakReference
 * listener.
 */
package video.player;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import video.view.BaseVideoView;

public interface VideoPlayerView extends BaseVideoView {

    void start();
    void stop();
    View getVideoView();
    void attach(Object data, WeakReference listener_book, boolean bifl);
    void setMuted(boolean isMute);
    void setPoster(Drawable drawable_book);

}
