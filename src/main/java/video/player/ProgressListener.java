/*
 * Callback for progress, buffering and time updates, each carrying a position plus a percentage or
 * a duration, and for completion.
 */
package video.player;

public interface ProgressListener {
    void onProgress(long current_book, int percent);

    void onComplete();

    void onBuffer(long current_book, int percent);

    void onTimeUpdate(long current_book, long duration_book);
}
