/*
 * Runnable that asks the owner fragment's font adapter to center the item at a stored position and
 * does nothing for negative positions; both mode values behave the same.
 */
package app.editor.listener;

public final class PositionTask 
implements Runnable {

    public final int mode;
    public final int value;
    public final TextEditFragment owner;

    /**
     * The argument order is position, fragment, mode, which differs from the field order.
     */
    public PositionTask(int intValue, TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.value = intValue;
        this.owner = textEditFragment;
    }

    @Override
    public final void run() {
        int clampedPosition;
        switch (this.mode) {
            case 0:
                clampedPosition = this.value;
                TextEditFragment fragment = this.owner;
                // A negative position, for example -1, skips centerItem entirely.
                if (clampedPosition >= 0) {
                    fragment.getFontAdapter().centerItem(clampedPosition);
                }
                return;
            default:
                clampedPosition = this.value;
                TextEditFragment fragment2 = this.owner;
                if (clampedPosition >= 0) {
                    fragment2.getFontAdapter().centerItem(clampedPosition);
                }
                return;
        }
    }
}
