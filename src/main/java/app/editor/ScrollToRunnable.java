/*
 * Runnable that marks a position as selected in the TextEditFragment's size adapter. Both modes
 * behave the same way, and negative positions are skipped.
 */
package app.editor;

public final class ScrollToRunnable implements Runnable {
    public final int mode;
    public final int position;
    public final TextEditFragment owner;

    public ScrollToRunnable(int position, TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.position = position;
        this.owner = textEditFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int position = this.position;
                // A negative position leaves the adapter's current selection unchanged; 0 and
                // above are passed on without being checked against the adapter size.
                if (position >= 0) {
                    this.owner.getSizeAdapter().setSelectedPosition(position);
                    return;
                }
                return;
            default:
                int position2 = this.position;
                if (position2 >= 0) {
                    this.owner.getSizeAdapter().setSelectedPosition(position2);
                    return;
                }
                return;
        }
    }
}
