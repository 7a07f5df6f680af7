/*
 * Callback for the playback lifecycle: prepared, start, progress as current and duration, end and
 * error.
 */
package video.player;

public interface PlaybackListener {
    void onStart();

    void onProgressUpdate(long current_book, long duration_book);

    void onEnd();
    void onPrepared();
    void onError();
}
