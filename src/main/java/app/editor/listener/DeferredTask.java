/*
 * Runnable posted with a delay that dismisses the owner fragment's loading dialog; every mode
 * value takes the same action.
 */
package app.editor.listener;

public final class DeferredTask 
implements Runnable {

    public final int mode;
    public final AdjustImageFragment target;

    public DeferredTask(AdjustImageFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    @Override
    public final void run() {
        int currentMode = mode;
        AdjustImageFragment fragment = target;
        // The mode only chooses among identical branches, so any int, including the 2 to 6 the
        // adjust listener passes, ends in dismissLoadingDialog.
        switch (currentMode) {
            case 0:
                fragment.dismissLoadingDialog();
                return;
            case 1:
                fragment.dismissLoadingDialog();
                return;
            case 2:
                fragment.dismissLoadingDialog();
                return;
            case 3:
                fragment.dismissLoadingDialog();
                return;
            case 4:
                fragment.dismissLoadingDialog();
                return;
            case 5:
                fragment.dismissLoadingDialog();
                return;
            default:
                fragment.dismissLoadingDialog();
                return;
        }


    }
}
