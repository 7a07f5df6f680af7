/*
 * Binds a card item made of a background image and a progress bar. inflate() builds the layout
 * against the given parent without attaching it, checks three children in order, and either
 * returns a binding or throws with the first missing ID. The cv_image card must exist but is not
 * kept. getRoot() is narrowed to MaterialCardView so callers can use card methods without a cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.raldalio.zoomcamera.camerahd.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDataFrameCollageBinding implements androidx.viewbinding.ViewBinding {
  public final MaterialCardView rootView;

  public final ImageView background;

  public final ProgressBar progress;

  public ItemDataFrameCollageBinding(MaterialCardView rootView, ImageView background,
      ProgressBar progress) {
    this.rootView = rootView;
    this.background = background;
    this.progress = progress;
  }

  @Override
  public final MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemDataFrameCollageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing parent with attachToRoot false lets the root's layout attributes resolve against the
    // parent while leaving attachment to the caller.
    View rootView = inflater.inflate(R.layout.item_data_frame_collage_full, parent, false);
    // Every required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Code after this block runs only when a lookup returned null, and id then holds that view's
    // ID.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = (CardView) views.ViewLookup.findChildView(id, rootView);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView background = (ImageView) views.ViewLookup.findChildView(id, rootView);
      if (background == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar progress = (ProgressBar) views.ViewLookup.findChildView(id, rootView);
      if (progress == null) {
        break missingId;
      }

      return new ItemDataFrameCollageBinding((MaterialCardView) rootView, background, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
