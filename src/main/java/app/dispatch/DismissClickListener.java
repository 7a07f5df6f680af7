/*
 * Closes a popup window when the view it is attached to is clicked.
 */
package app.dispatch;

import android.view.View;
import android.widget.PopupWindow;

import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity;
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final PopupWindow window;
    public final int kind;

    /**
     * Every kind branch ends in the same dismiss call on window, so kind 0, 1 or any other value
     * gives the same visible result; the window must be non-null when a click arrives.
     */
    public DismissClickListener(PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PopupWindow popupWindow = this.window;
                int ignored = ItemViewPhotoDetailHatakiActivity.DEFAULT_VALUE;
                popupWindow.dismiss();
                return;
            }
            case 1: {
                PopupWindow popupWindow = this.window;
                int ignored = PhotoDetailHatakiActivity.DEFAULT_POSITION;
                popupWindow.dismiss();
                return;
            }
            default: {
                PopupWindow popupWindow = this.window;
                int ignored = PhotoDetailHatakiActivity.DEFAULT_POSITION;
                popupWindow.dismiss();
                return;
            }
        }
    }
}
