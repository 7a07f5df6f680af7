/*
 * Holds typed references to the draw panel's views so callers can reach them without repeated ID
 * lookups. inflate() builds the layout with no parent and looks up each required child in a fixed
 * order. It then either returns a binding wrapping them or throws with the first missing ID. Some
 * looked-up children must be present but are not kept in any field: cl_tab, cl_un_redo and the
 * three labels tv_opacity_parent, tv_size_eraser and tv_size_parent. The getters return the same
 * objects as the public fields they wrap.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

public final class DrawFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  /**
   * Holds the view whose ID is spelled clEraser, with a lowercase l, unlike this field name.
   */
  public final ConstraintLayout cLEraser;

  public final ConstraintLayout cstBrush;

  public final ConstraintLayout cstEraser;

  /**
   * Holds the view with ID cst_size_function; no view named cst_size is looked up.
   */
  public final ConstraintLayout cstSize;

  public final ImageView ivClose;

  public final ImageView ivDone;

  public final ImageView ivRedo;

  public final ImageView ivUndo;

  public final View lineView;

  public final View lineViewBrush;

  public final View lineViewEraser;

  public final RecyclerView rvBrush;

  public final RecyclerView rvColor;

  public final SeekBar sbOpacityParent;

  public final SeekBar sbSizeEraser;

  public final SeekBar sbSizeParent;

  public final TextView tvBrush;

  public final TextView tvEraser;

  /**
   * Stores each reference as passed, with no checks; inflate() is the path that guarantees none is
   * null. Many parameters share a type, so swapping two arguments still compiles and silently
   * binds the wrong views.
   */
  public DrawFragmentBinding(FrameLayout rootView,
      ConstraintLayout cLEraser, ConstraintLayout cstBrush,
      ConstraintLayout cstEraser, ConstraintLayout cstSize,
      ImageView ivClose, ImageView ivDone, ImageView ivRedo,
      ImageView ivUndo, View lineView, View lineViewBrush,
      View lineViewEraser, RecyclerView rvBrush, RecyclerView rvColor,
      SeekBar sbOpacityParent, SeekBar sbSizeEraser,
      SeekBar sbSizeParent, TextView tvBrush, TextView tvEraser) {
    this.rootView = rootView;
    this.cLEraser = cLEraser;
    this.cstBrush = cstBrush;
    this.cstEraser = cstEraser;
    this.cstSize = cstSize;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.lineView = lineView;
    this.lineViewBrush = lineViewBrush;
    this.lineViewEraser = lineViewEraser;
    this.rvBrush = rvBrush;
    this.rvColor = rvColor;
    this.sbOpacityParent = sbOpacityParent;
    this.sbSizeEraser = sbSizeEraser;
    this.sbSizeParent = sbSizeParent;
    this.tvBrush = tvBrush;
    this.tvEraser = tvEraser;
  }

  // The names the draw panel's handlers read.
  public RecyclerView getBrushList() {
    return rvBrush;
  }

  public RecyclerView getColorList() {
    return rvColor;
  }

  public ImageView getUndoButton() {
    return ivUndo;
  }

  public ImageView getRedoButton() {
    return ivRedo;
  }

  /**
   * Returns the FrameLayout at the layout's root, which is the view to add to a container.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so nothing is attached and the root gets
   * no layout params from a parent; the caller adds getRoot() to its container.
   */
  public static DrawFragmentBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_draw_hataki, null, false);
    // Every required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks out past the return, so the code after the block
    // runs only when some child is missing, with id still holding that child's ID.
    missingId: {
      id = R.id.clEraser;
      // Each cast throws ClassCastException if the view with that ID has another type, a failure
      // separate from the missing-view path.
      ConstraintLayout cLEraser = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cLEraser == null) {
        break missingId;
      }

      // cl_tab and cl_un_redo are required to exist but are dropped after the check.
      id = R.id.cl_tab;
      ConstraintLayout clTab = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.cl_un_redo;
      ConstraintLayout clUnRedo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clUnRedo == null) {
        break missingId;
      }

      id = R.id.cst_brush;
      ConstraintLayout cstBrush = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cstBrush == null) {
        break missingId;
      }

      id = R.id.cst_eraser;
      ConstraintLayout cstEraser = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cstEraser == null) {
        break missingId;
      }

      // This view is stored in the cstSize field.
      id = R.id.cst_size_function;
      ConstraintLayout cstSizeFunction = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cstSizeFunction == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line_view_brush;
      View lineViewBrush = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineViewBrush == null) {
        break missingId;
      }

      id = R.id.line_view_eraser;
      View lineViewEraser = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineViewEraser == null) {
        break missingId;
      }

      id = R.id.rv_brush;
      RecyclerView rvBrush = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvBrush == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sb_opacity_parent;
      SeekBar sbOpacityParent = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sbOpacityParent == null) {
        break missingId;
      }

      id = R.id.sb_size_eraser;
      SeekBar sbSizeEraser = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sbSizeEraser == null) {
        break missingId;
      }

      id = R.id.sb_size_parent;
      SeekBar sbSizeParent = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sbSizeParent == null) {
        break missingId;
      }

      id = R.id.tv_brush;
      TextView tvBrush = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBrush == null) {
        break missingId;
      }

      id = R.id.tv_eraser;
      TextView tvEraser = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEraser == null) {
        break missingId;
      }

      // The three label lookups from here on are checked for presence only and are not passed to
      // the constructor.
      id = R.id.tv_opacity_parent;
      TextView tvOpacityParent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOpacityParent == null) {
        break missingId;
      }

      id = R.id.tv_size_eraser;
      TextView tvSizeEraser = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSizeEraser == null) {
        break missingId;
      }

      id = R.id.tv_size_parent;
      TextView tvSizeParent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSizeParent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Arguments follow the constructor's
      // parameter order, with cstSizeFunction filling cstSize.
      return new DrawFragmentBinding((FrameLayout) rootView, cLEraser, cstBrush, cstEraser,
          cstSizeFunction, ivClose, ivDone, ivRedo, ivUndo, lineView, lineViewBrush,
          lineViewEraser, rvBrush, rvColor, sbOpacityParent, sbSizeEraser, sbSizeParent, tvBrush,
          tvEraser);
    }
    // Turns the integer ID into its full resource name, of the form package:id/iv_undo, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view makes inflate() fail rather than return a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
