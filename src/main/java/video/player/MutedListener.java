/*
 * Callback interface that receives a player's new muted state as a single boolean.
 */
package video.player;

public interface MutedListener {
    void onMutedChanged(boolean isMuted);
}
