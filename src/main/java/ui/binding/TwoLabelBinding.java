/*
 * Holds a ConstraintLayout root and two TextView labels, with variant recording which layout they
 * came from. The constructor stores all four values as passed.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoLabelBinding implements androidx.viewbinding.ViewBinding {
  // Tells which layout this binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public TwoLabelBinding(ConstraintLayout rootView, TextView firstLabel, TextView secondLabel,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  public final View getRoot() {
    // Cases 0, 1 and 2 and the default all return rootView, so any int variant gives the same
    // result.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }
}
