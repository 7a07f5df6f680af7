/*
 * Contract for a video player. A source is given by URL or by c_2, and the player can prepare,
 * play, stop, seek, release and close it and render into a SurfaceTexture. Callers can query
 * duration, position, buffering, looping, mute, volume, video width and stats. Progress goes to a
 * single ProgressListener, and the matching view comes from getPlayerView.
 */
package video.player;

import android.graphics.SurfaceTexture;

import com.bykv.vk.openvk.hnj.hnj.hnj.qor.c_2;

import video.stats.PlaybackStats;

public interface VideoPlayer {

    VideoPlayerView getPlayerView();

    void prepare();

    void play();

    void stop();

    boolean isPlaying();

    void release();

    void close();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferedPercent();

    void seekTo(long position);

    void setSurface(SurfaceTexture surface);

    void setDataSource(boolean local, String url);

    boolean setSource(c_2 source);

    void setListener(ProgressListener listener);

    boolean isLooping();

    boolean setVolume(float volume);

    boolean isMuted();

    int getVideoWidth();

    PlaybackStats getStats();
}
