/*
 * Holds a ConstraintLayout root and five child references shared by three layouts, with variant
 * recording which one. bind() checks imgBack, ivDelete, rootDone, tvDone and tvTitle and builds
 * variant 1. bindWeather() checks five TextViews and builds variant 2. The variant-0 constructor
 * takes four TextViews and a RatingBar. Both static methods throw NullPointerException with the
 * first missing ID, and because the fields are typed View, callers need the variant to cast them
 * correctly.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

public final class WeatherPanelBinding implements androidx.viewbinding.ViewBinding {
  // Tells which layout this binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View fourthView;

  public final View fifthView;

  /**
   * General constructor: bindWeather() uses it with variant 2, and the five views map to the
   * fields in argument order.
   */
  public WeatherPanelBinding(ConstraintLayout rootView, View firstView, View secondView,
      View thirdView, View fourthView, View fifthView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  /**
   * Variant 0: the RatingBar is the fourth parameter but lands in fifthView, while the last two
   * TextViews go to thirdView and fourthView.
   */
  public WeatherPanelBinding(ConstraintLayout rootView, TextView firstView, TextView secondView,
      RatingBar fifthView, TextView thirdView, TextView fourthView) {
    variant = 0;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.fifthView = fifthView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

  /**
   * Variant 1: bind() reaches this overload because its argument types fit no other. imgBack
   * becomes thirdView, ivDelete fourthView, rootDone fifthView, tvDone firstView and tvTitle
   * secondView.
   */
  public WeatherPanelBinding(ConstraintLayout rootView, ImageView thirdView,
      AppCompatImageView fourthView, CardView fifthView, TextView firstView,
      TextView secondView) {
    variant = 1;
    this.rootView = rootView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public final View getRoot() {
    // Every case returns rootView, so variant has no effect on the result.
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

  /**
   * Looks views up inside an already inflated root rather than inflating one. A root that is not a
   * ConstraintLayout makes the final cast throw ClassCastException.
   */
  public static WeatherPanelBinding bind(View rootView) {
    // Every required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out past the return, leaving id set to the missing view for the message
    // below.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = (ImageView) views.ViewLookup.findChildView(id, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = (AppCompatImageView) views.ViewLookup.findChildView(id, rootView);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rootDone;
      CardView rootDone = (CardView) views.ViewLookup.findChildView(id, rootView);
      if (rootDone == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new WeatherPanelBinding((ConstraintLayout) rootView, imgBack, ivDelete, rootDone,
          tvDone, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same checks as bind() but for five TextViews, stored in order as firstView through fifthView
   * under variant 2.
   */
  public static WeatherPanelBinding bindWeather(View rootView) {
    // Every required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvDaylight;
      TextView tvDaylight = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvDaylight == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvFoggy;
      TextView tvFoggy = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvFoggy == null) {
        break missingId;
      }

      id = R.id.tvGloam;
      TextView tvGloam = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvGloam == null) {
        break missingId;
      }

      id = R.id.tvSpike;
      TextView tvSpike = (TextView) views.ViewLookup.findChildView(id, rootView);
      if (tvSpike == null) {
        break missingId;
      }

      // The trailing 2 selects the seven-argument constructor. Without it, five TextViews would
      // match no overload, since neither typed constructor accepts them.
      return new WeatherPanelBinding((ConstraintLayout) rootView, tvDaylight, tvDefault, tvFoggy,
          tvGloam, tvSpike, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
