/*
 * Holds the ConstraintLayout root of a frame item and the FrameLayout named frame inside it, both
 * stored as passed; getRoot() returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frame;

  public FrameItemBinding(ConstraintLayout rootView, FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
