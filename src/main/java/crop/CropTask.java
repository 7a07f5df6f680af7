/*
 * Runs one of several unrelated jobs chosen by taskType, using three untyped slots that run()
 * casts per case. Type 0 crops a CropImageView's bitmap and posts the result or the error to the
 * view's handler. Type 1 runs a ResultCallable and posts its result, or null on failure, to a
 * Handler. Type 2 steps a header fling and reposts itself each animation frame. Type 3 applies
 * four constraint-proxy flags from an Intent and finishes a broadcast. Any other value sends a
 * session report, then sleeps for a backoff delay.
 */
package crop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Locale;
import java.util.WeakHashMap;

import viewsupport.ViewSupport;

import firebase.installation.SessionReport;

import app.crashlytics.CrashLogger;

import behavior.HeaderScrollBehavior;

import callback.BitmapCallback;
import callback.ErrorCallback;

import component.ComponentHelper;

import dispatch.CallbackRunnable;

import provider.ResultCallable;
import provider.ResultConsumer;

import reporting.ReportQueue;

import task.ResultRunnable;

import worklog.WorkLogger;

public final class CropTask implements Runnable {
    // Selects which job run() performs.
    public final int taskType;
    /**
     * Depends on taskType: a Uri for 0, a ResultCallable for 1, a CoordinatorLayout for 2, an
     * Intent for 3 and a SessionReport otherwise.
     */
    public Object firstArg;
    /**
     * Depends on taskType: a CropImageView for 0, a Handler for 1, a HeaderScrollBehavior for 2, a
     * BroadcastReceiver.PendingResult for 3 and a ReportQueue otherwise.
     */
    public Object owner;
    /**
     * Depends on taskType: a BitmapCallback for 0, a ResultConsumer for 1, a View for 2, a Context
     * for 3 and a TaskCompletionSource otherwise. In cases 0 and 2 a null value is checked for.
     */
    public Object secondArg;

    public CropTask(Object owner, Object firstArg, Object secondArg, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Builds a type-3 task, placing the pending result, intent and context into the shared slots
     * described on the fields.
     */
    public CropTask(BroadcastReceiver.PendingResult pendingResult_book, Context context_book, Intent intent_book) {
        this.taskType = 3;
        this.firstArg = intent_book;
        this.secondArg = context_book;
        this.owner = pendingResult_book;
    }

    /**
     * Builds a type-1 task with every slot null. owner must be assigned before run(), because case
     * 1 posts through it without a null check.
     */
    public CropTask() {
        this.taskType = 1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                final CropImageView imageView = (CropImageView) this.owner;
                try {
                    imageView.isCropping.set(true);
                    Uri uri_book = (Uri) this.firstArg;
                    // A null Uri keeps the view's current sourceUri.
                    if (uri_book != null) {
                        imageView.sourceUri = uri_book;
                    }
                    Bitmap bitmap_book = CropImageView.getCroppedBitmap(imageView);
                    // The return inside try still runs finally, so isCropping is cleared after a
                    // successful post as well.
                    imageView.handler.post(new ResultRunnable(this, false, bitmap_book, 8));
                    return;
                } catch (Exception e_book) {
                    // Without a callback the exception is dropped silently.
                    ErrorCallback cropCallback_book = (BitmapCallback) this.secondArg;
                    if (cropCallback_book != null) {
                        // On the main thread the callback runs immediately; from any other thread
                        // the error is posted to the view's handler.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            cropCallback_book.onError(e_book);
                            return;
                        } else {
                            imageView.handler.post(new CallbackRunnable(9, cropCallback_book, e_book));
                            return;
                        }
                    }
                    return;
                } finally {
                    imageView.isCropping.set(false);
                }
            case 1:
                Object result = null;
                try {
                    // Any exception leaves result null, so the consumer is called either way and
                    // cannot tell a failure from a null result.
                    result = ((ResultCallable) this.firstArg).call();
                } catch (Exception ignored) {
                }
                ResultConsumer consumer = (ResultConsumer) this.secondArg;
                ((Handler) this.owner).post(new CallbackRunnable(11, consumer, result));
                return;
            case 2:
                CoordinatorLayout coordinatorLayout_book = (CoordinatorLayout) this.firstArg;
                HeaderScrollBehavior behavior = (HeaderScrollBehavior) this.owner;
                View view_book = (View) this.secondArg;
                if (view_book != null) {
                    OverScroller overScroller_book = behavior.scroller;
                    if (overScroller_book != null) {
                        // computeScrollOffset advances the scroller. While it returns true, the
                        // header follows getCurrY and this task reposts itself for the next frame.
                        // Once it returns false, onFlingFinished runs and the loop stops.
                        if (overScroller_book.computeScrollOffset()) {
                            behavior.setHeaderOffset(coordinatorLayout_book, view_book, behavior.scroller.getCurrY());
                            WeakHashMap weakHashMap_book = ViewSupport.viewMap;
                            view_book.postOnAnimation(this);
                            return;
                        }
                        behavior.onFlingFinished(coordinatorLayout_book, view_book);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                BroadcastReceiver.PendingResult pendingResult_book = (BroadcastReceiver.PendingResult) this.owner;
                Intent intent_book = (Intent) this.firstArg;
                Context context_book = (Context) this.secondArg;
                try {
                    // Each missing extra defaults to false, which disables the matching proxy
                    // component.
                    boolean booleanExtra_book = intent_book.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra_book2 = intent_book.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra_book3 = intent_book.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra_book4 = intent_book.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String message = String.format("Updating proxies: (BatteryNotLowProxy (%s), BatteryChargingProxy (%s), StorageNotLowProxy (%s), NetworkStateProxy (%s), ", Boolean.valueOf(booleanExtra_book), Boolean.valueOf(booleanExtra_book2), Boolean.valueOf(booleanExtra_book3), Boolean.valueOf(booleanExtra_book4));
                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.TAG, message);
                    ComponentHelper.setComponentEnabled(context_book, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra_book);
                    ComponentHelper.setComponentEnabled(context_book, ConstraintProxy.BatteryChargingProxy.class, booleanExtra_book2);
                    ComponentHelper.setComponentEnabled(context_book, ConstraintProxy.StorageNotLowProxy.class, booleanExtra_book3);
                    ComponentHelper.setComponentEnabled(context_book, ConstraintProxy.NetworkStateProxy.class, booleanExtra_book4);
                    return;
                } finally {
                    // finish runs in finally, so the broadcast is completed even if logging or a
                    // component change throws.
                    pendingResult_book.finish();
                }
            default:
                SessionReport report = (SessionReport) this.firstArg;
                ReportQueue queue = (ReportQueue) this.owner;
                queue.sendReport(report, (TaskCompletionSource) this.secondArg);
                // After each send, the dropped-report counter restarts at zero.
                queue.onDemandCounter.droppedCount.set(0);
                // The delay in ms is base^calcStep() * (60000 / ratePerMinute), capped at 3600000
                // (one hour). Example: base 2, calcStep 3 and ratePerMinute 60 give 8 * 1000 =
                // 8000 ms, logged as "8.00 s".
                double dMin_book = Math.min(3600000.0d, Math.pow(queue.base, queue.calcStep()) * (60000.0d / queue.ratePerMinute));
                CrashLogger logger_book = CrashLogger.DEFAULT;
                StringBuilder sb_book = new StringBuilder("Delay for: ");
                // Locale.US keeps a period as the decimal separator in the logged seconds.
                Locale locale = Locale.US;
                logger_book.debug(sb_book.append(String.format(locale, "%.2f", Double.valueOf(dMin_book / 1000.0d))).append(" s for report: ").append(report.getSessionId()).toString(), null);
                try {
                    // Blocks the executing thread for the computed delay; an interrupt ends the
                    // wait early and the method returns.
                    Thread.sleep((long) dMin_book);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
        }
    }
}
