/*
 * One binding class serves several small panel layouts. Its int variant records which factory or
 * constructor built it, and so what the three generic view fields hold. bindGyroscopeHorizontal
 * and bindGyroscopeVertical produce variants 2 and 3, bindAutoPanel goes through the ImageView
 * constructor to variant 4, and two further constructors fix variants 0 and 1. getRoot returns
 * rootView for every variant, so only code reading mainView, leadingView and trailingView,
 * including getTvAmp, needs to know which panel it holds.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineHorizontalView;
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineVerticalView;

public final class ControlPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * 0 and 1 come from the fixed constructors and 2 to 4 from the static factories; the
     * five-argument constructor accepts any value.
     */
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View mainView;

    @NonNull
    public final View trailingView;

    @NonNull
    public final View leadingView;

    /**
     * General constructor used by the gyroscope factories; the caller picks the variant.
     */
    public ControlPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull View mainView,
            @NonNull View trailingView,
            @NonNull View leadingView,
            int variant
    ) {
        this.variant = variant;
        rootView = root;
        this.mainView = mainView;
        this.trailingView = trailingView;
        this.leadingView = leadingView;
    }

    @NonNull
    public static ControlPanelBinding bindGyroscopeHorizontal(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.lineGyroscopeCenter;
            // Only the center line is cast to the horizontal gyroscope type; the end and start
            // lines are kept as plain Views.
            GyroscopeLineHorizontalView lineGyroscopeCenter = (GyroscopeLineHorizontalView) views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeCenter == null) {
                break missingId;
            }

            id = R.id.lineGyroscopeEnd;
            View lineGyroscopeEnd = views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeEnd == null) {
                break missingId;
            }

            id = R.id.lineGyroscopeStart;
            View lineGyroscopeStart = views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeStart == null) {
                break missingId;
            }

            // The end line goes to trailingView and the start line to leadingView.
            return new ControlPanelBinding((ConstraintLayout) view, lineGyroscopeCenter, lineGyroscopeEnd, lineGyroscopeStart, 2);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControlPanelBinding bindGyroscopeVertical(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.lineGyroscopeCenter;
            // Uses the same three ids as the horizontal panel; only the cast of the center line
            // and the variant number differ, so binding the other layout fails with
            // ClassCastException.
            GyroscopeLineVerticalView lineGyroscopeCenter = (GyroscopeLineVerticalView) views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeCenter == null) {
                break missingId;
            }

            id = R.id.lineGyroscopeEnd;
            View lineGyroscopeEnd = views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeEnd == null) {
                break missingId;
            }

            id = R.id.lineGyroscopeStart;
            View lineGyroscopeStart = views.ViewLookup.findChildView(id, view);
            if (lineGyroscopeStart == null) {
                break missingId;
            }

            return new ControlPanelBinding((ConstraintLayout) view, lineGyroscopeCenter, lineGyroscopeEnd, lineGyroscopeStart, 3);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ControlPanelBinding bindAutoPanel(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.ivAuto;
            ImageView ivAuto = (ImageView) views.ViewLookup.findChildView(id, view);
            if (ivAuto == null) {
                break missingId;
            }

            id = R.id.progressAMP;
            TextView progressAMP = (TextView) views.ViewLookup.findChildView(id, view);
            if (progressAMP == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) views.ViewLookup.findChildView(id, view);
            if (seekBar == null) {
                break missingId;
            }

            // Overload resolution picks the ImageView, TextView, SeekBar constructor from the
            // argument types, which sets variant 4.
            return new ControlPanelBinding((ConstraintLayout) view, ivAuto, progressAMP, seekBar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The amp label under the name SeekBarProgressListener reads.
    public View getTvAmp() {
        // For variants 0 and 4 this is the progressAMP TextView, for variant 1 it is hsView, and
        // for variants 2 and 3 it is the center gyroscope line; check the variant before treating
        // it as a label.
        return mainView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Every branch returns the same rootView, so the result never depends on variant.
        switch (variant) {
            case 0: {
                ConstraintLayout v = rootView;
                return v;
            }
            case 1: {
                ConstraintLayout v = rootView;
                return v;
            }
            case 2: {
                ConstraintLayout v = rootView;
                return v;
            }
            case 3: {
                ConstraintLayout v = rootView;
                return v;
            }
            default: {
                ConstraintLayout v = rootView;
                return v;
            }
        }
    }

    /**
     * Fixes variant 4: ivAuto becomes leadingView, the progressAMP label becomes mainView and the
     * seek bar becomes trailingView.
     */
    public ControlPanelBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAuto,
            @NonNull TextView progressAMP, @NonNull SeekBar seekBar) {
        variant = 4;
        rootView = root;
        leadingView = ivAuto;
        mainView = progressAMP;
        trailingView = seekBar;
    }

    /**
     * Fixes variant 0: progressAMP becomes mainView, valueText becomes leadingView and
     * filterPrimaryLayer becomes trailingView. A TextView rather than an ImageView as second
     * argument is what selects this overload over the variant 4 one.
     */
    public ControlPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView progressAMP,
            @NonNull TextView valueText,
            @NonNull View filterPrimaryLayer
    ) {
        variant = 0;
        rootView = root;
        mainView = progressAMP;
        leadingView = valueText;
        trailingView = filterPrimaryLayer;
    }

    /**
     * Fixes variant 1; titleColor and valueColor are required parameters but are not stored.
     */
    public ControlPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull View hsView,
            @NonNull ImageView circleStart,
            @NonNull View vView,
            @NonNull TextView titleColor,
            @NonNull TextView valueColor
    ) {
        variant = 1;
        rootView = root;
        mainView = hsView;
        leadingView = circleStart;
        trailingView = vView;
    }
}
