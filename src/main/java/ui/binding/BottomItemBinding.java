/*
 * Stores the container, icon and name label of one bottom menu tool as the caller hands them in;
 * getRoot returns the container.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One tool of the text panel's bottom menu (item_bottom): its icon and name.
 */
public final class BottomItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView ivImageItem;

  public final TextView tvName;

  /**
   * Only assigns; no view is looked up or checked for null.
   */
  public BottomItemBinding(ConstraintLayout rootView, AppCompatImageView ivImageItem, TextView tvName) {
    this.rootView = rootView;
    this.ivImageItem = ivImageItem;
    this.tvName = tvName;
  }

  /**
   * Returns the stored container, the same object each call.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
