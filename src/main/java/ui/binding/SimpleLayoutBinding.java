/*
 * Inflates simple_layout with no parent and keeps only its root. That root must be a
 * ConstraintLayout, or the cast in inflate() throws ClassCastException. getRoot() returns it for
 * the caller to attach.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

public final class SimpleLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public SimpleLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static SimpleLayoutBinding inflate(LayoutInflater inflater) {
    return new SimpleLayoutBinding((ConstraintLayout) inflater.inflate(R.layout.simple_layout, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
