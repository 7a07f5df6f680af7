/*
 * Static one-line wrappers over newer Android framework calls for device contexts, accessibility
 * nodes, velocity and fling limits, back events and text line height. Each passes its arguments on
 * unchanged with no version check. Callers must only reach a wrapper on a platform level that
 * provides the underlying method.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import android.window.BackEvent;

public abstract class PlatformApi {
    /**
     * Returns a new context bound to the given device id.
     */
    public static Context deviceContextFor(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }

    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float axisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * Writes the node's window-relative bounds into the out rect the caller supplies, instead of
     * returning one.
     */
    public static void boundsInWindow(AccessibilityNodeInfo node, Rect out) {
        node.getBoundsInWindow(out);
    }

    public static CharSequence containerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static int deviceIdOf(Context context) {
        return context.getDeviceId();
    }

    /**
     * Makes the same call as deviceIdOf.
     */
    public static int deviceIdFallback(Context context) {
        return context.getDeviceId();
    }

    public static int maxFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int minFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }

    public static float backProgress(BackEvent event) {
        return event.getProgress();
    }

    /**
     * unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, so 20 with that unit gives a 20sp
     * line height.
     */
    public static void applyLineHeight(TextView tv, int unit, float lineHeight) {
        tv.setLineHeight(unit, lineHeight);
    }

    public static int swipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }

    public static float touchX(BackEvent event) {
        return event.getTouchX();
    }

    public static float touchY(BackEvent event) {
        return event.getTouchY();
    }
}
