/*
 * Wraps a layout whose root is itself an ImageView; getRoot() returns that same view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

public final class ImageOnlyBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView rootView;

  public ImageOnlyBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
