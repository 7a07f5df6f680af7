/*
 * Callback that receives a video's new width and height together in one call.
 */
package video.player;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
