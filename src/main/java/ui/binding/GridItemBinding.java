/*
 * Holds a ConstraintLayout root and four children typed only as View, so callers cast them to the
 * widget type of the layout they used. variant records which layout that is.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GridItemBinding implements androidx.viewbinding.ViewBinding {
  // Tells which layout this binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View fourthView;

  public GridItemBinding(ConstraintLayout rootView, View firstView, View secondView,
      View thirdView, View fourthView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

  @Override
  public final View getRoot() {
    // Both branches return rootView, so variant never changes which view is returned.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
