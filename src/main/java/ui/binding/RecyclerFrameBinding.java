/*
 * Inflates the recycler_frame layout with no parent and wraps its FrameLayout root and
 * RecyclerView child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

public final class RecyclerFrameBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public RecyclerFrameBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.recycler_frame, null, false);
    // There is no missing-view check here: findViewById returns null when the ID is absent, so
    // recyclerView can be null instead of inflate() throwing.
    return new RecyclerFrameBinding((FrameLayout) root, root.findViewById(R.id.recyclerView));
  }
}
