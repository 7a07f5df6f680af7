/*
 * Holds a ConstraintLayout root and one TextView label, both stored as passed; getRoot() returns
 * the root for a parent.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LabelCardBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView label;

  public LabelCardBinding(ConstraintLayout rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
