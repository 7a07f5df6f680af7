/*
 * Holds an activity, a list position and a mode, and when run scrolls the camera screen's list to
 * that position. The list is looked up through the activity's binding at run time, not when the
 * object is built. The mode picks one of two scroll methods.
 */
package app.camera2;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity;

import ui.binding.CameraBinding;

public final class RecyclerScroller implements Runnable {
    public final int mode;
    public final CameraHatakiActivity activity;
    public final int position;

    public RecyclerScroller(CameraHatakiActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // Because the binding is read on each run, the list in place at that moment is the one
        // that moves.
        int mode = this.mode;
        int position = this.position;
        CameraHatakiActivity activity = this.activity;
        // mode selects which of the list's two scroll calls moves it to the position
        switch (mode) {
            case 0:
                int defaultInt = CameraHatakiActivity.DEFAULT_INT;
                ((RecyclerView) ((CameraBinding) activity.getBinding()).listLayout.recyclerView).d0(position);
                return;
            // Every mode other than 0 takes this branch, not only 1.
            default:
                int defaultState = CameraHatakiActivity.DEFAULT_INT;
                ((RecyclerView) ((CameraBinding) activity.getBinding()).listLayout.recyclerView).b0(position);
                return;
        }
    }
}
