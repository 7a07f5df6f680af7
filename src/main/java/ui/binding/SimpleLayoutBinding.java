package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds only the root; getRoot returns that same ConstraintLayout instance.
 */
public final class SimpleLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public SimpleLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
