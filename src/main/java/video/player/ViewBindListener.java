/*
 * Callback given a VideoPlayerView together with the View bound to it.
 */
package video.player;

import android.view.View;

public interface ViewBindListener {
    void onViewBound(VideoPlayerView VP_book, View view);
}
