/*
 * Holds a ConstraintLayout root and one ImageView child, both stored as passed; getRoot() returns
 * the root for attaching to a parent.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public ImageCardBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
