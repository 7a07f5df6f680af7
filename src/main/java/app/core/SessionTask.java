/*
 * Runnable that puts thirty unrelated deferred jobs behind one integer kind and casts the untyped
 * target to the type that kind expects. The jobs cover camera session and device teardown,
 * animation progress, side-sheet settling, queue persistence, metadata writes, and dialog and icon
 * updates. Instances are posted to executors or handlers and do their work only when run. The
 * camera close path chains tasks: kind 28 closes the session and posts a kind 27 task on the
 * session's executor, which reports the close to the session state.
 */
package app.core;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView;
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.task2.ActionOwner;
import app.task2.DeferredAction;

import app.dialog.SplashDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicMarkableReference;

import app.camera2.CameraStateAction;

import app.camera.task.CameraStateWatcher;
import app.camera.task.CaptureSessionBase;
import app.camera.task.CaptureSessionHandle;
import app.camera.task.CaptureSessionState;
import app.camera.task.CloseRequest;
import app.camera.task.RequestBatcher;

import app.animation.AnimatedDrawable;
import app.animation.AnimationTask;
import app.animation.layer.LayerGroup;
import app.camera.repository.SessionRepository;
import app.concurrent.CancellableFuture;
import app.concurrent.FutureCompleter;
import app.dispatch.DispatchTask;
import app.drag.DragHelper;
import app.endicon.ClearIconDelegate;
import app.endicon.DropdownIconDelegate;
import app.events.EventQueue;
import app.execution.SerialTaskRunner;
import app.io.StreamUtils;
import app.jobs.PendingJob;
import app.messaging.ServiceRequest;
import app.metadata.KeyValues;
import app.metadata.SessionMetadata;
import app.rating.ReviewPromptHandler;
import app.sdk.callbacks.PersistentQueue;
import app.sheet.SettlingTracker;
import app.util.check.Checks;
import app.work.WorkController;

// Runs one of several deferred actions, chosen by kind.
public final class SessionTask implements Runnable {
    /**
     * Chooses the branch in run; values 0 to 28 are explicit, and any other value treats target as
     * a focus overlay.
     */
    public final int kind;
    public final Object target;

    /**
     * Fixes kind at 22, so run executes the deferred action.
     */
    public SessionTask(DeferredAction deferredAction, ActionOwner actionOwner) {
        this.kind = 22;
        this.target = deferredAction;
    }

    /**
     * Marks the session as closing in its repository before closing the platform session. It then
     * posts a kind 27 task so the close is reported on the session's own executor; that branch
     * casts the same object to CaptureSessionState.
     */
    private final void closeCaptureSession() {
        CaptureSessionBase session = (CaptureSessionBase) this.target;
        session.log("Session call super.close()");
        // Throws with this message, before any state changes, if the compat session was never
        // created.
        Checks.checkNotNull(session.sessionCompat, "Need to call openCaptureSession before using this API.");
        SessionRepository repository = session.repository;
        // closingSessions is updated under the repository's lock, so the change is atomic with
        // respect to other holders of that lock.
        synchronized (repository.lock) {
            ((LinkedHashSet) repository.closingSessions).add(session);
        }
        ((CameraCaptureSession) ((ReviewPromptHandler) session.sessionCompat.impl).session).close();
        session.executor.execute(new SessionTask(session, 27));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaInfo.dispatch((MediaInfo) this.target);
                return;
            case 1:
                CameraStateWatcher watcher = (CameraStateWatcher) this.target;
                // Finishes the close only while the camera state is 4 or 5; for any other state
                // the task does nothing.
                if (watcher.camera.state == 4 || watcher.camera.state == 5) {
                    watcher.camera.finishClose(false);
                    return;
                }
                return;
            case 2:
                ((CancellableFuture) this.target).cancel(true);
                return;
            case 3:
                Dialog dialog = (SplashDialog) this.target;
                dialog.dismiss();
                return;
            case 4:
                PendingJob.execute((PendingJob) this.target);
                return;
            case 5:
                ((FutureCompleter) this.target).set(null);
                return;
            case 6:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 7:
                WorkController workController = (WorkController) this.target;
                ((SerialTaskRunner) workController.executor).post(new DispatchTask(workController, 17));
                return;
            case 8:
                EventQueue.process((EventQueue) this.target);
                return;
            case 9:
                ViewObserver.a((ViewObserver) this.target);
                return;
            case 10:
                StreamUtils.release((ByteArrayInputStream) this.target);
                return;
            case 11:
                AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                // The semaphore serialises progress updates with other holders of progressLock;
                // without a composition layer the update is skipped entirely.
                Semaphore semaphore = drawable.progressLock;
                LayerGroup layerGroup = drawable.compositionLayer;
                if (layerGroup != null) {
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt flag and skips this progress update rather than
                        // applying it without the lock.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    try {
                        layerGroup.setProgress(drawable.animator.currentValue());
                    } finally {
                        semaphore.release();
                    }
                }
                return;
            case 12:
                ((AnimationTask) this.target).notifyListeners();
                return;
            case 13:
                ((CameraStateAction) this.target).invoke();
                return;
            case 14:
                SettlingTracker tracker = (SettlingTracker) this.target;
                // Cleared first, so the flag shows that this posted step has run, whatever happens
                // next.
                tracker.settling = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.k_2;
                // While the drag helper still reports motion, settleTo is called again with the
                // same target state to keep settling.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState);
                    return;
                } else if (sideSheetBehavior.j == 2) {
                    sideSheetBehavior.x(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 15:
                PersistentQueue persistentQueue = (PersistentQueue) this.target;
                ArrayDeque arrayDeque = (ArrayDeque) persistentQueue.queue;
                // Locks the deque itself, so the snapshot is not taken while another thread
                // holding the same lock changes it.
                synchronized (arrayDeque) {
                    final SharedPreferences.Editor editor = ((SharedPreferences) persistentQueue.preferences).edit();
                    String prefKey = persistentQueue.key;
                    StringBuilder builder = new StringBuilder();
                    Iterator iterator = ((ArrayDeque) persistentQueue.queue).iterator();
                    while (iterator.hasNext()) {
                        // Every item is followed by the separator, so items a and b with separator
                        // "," are stored as "a,b,", and an empty queue stores an empty string.
                        builder.append((String) iterator.next());
                        builder.append((String) persistentQueue.separator);
                    }
                    // commit writes synchronously on this thread, unlike apply.
                    editor.putString(prefKey, builder.toString()).commit();
                }
                return;
            case 16:
                ServiceRequest serviceRequest = (ServiceRequest) this.target;
                StringBuilder message = new StringBuilder("Service took too long to process intent: ");
                message.append(serviceRequest.intent.getAction());
                message.append(" finishing.");
                Log.w("FirebaseMessaging", message.toString());
                // Completes the request with a null result, so whoever waits on it is released.
                serviceRequest.completion.trySetResult(null);
                return;
            case 17:
                ((SettingHatakiActivity) this.target).resultPending = false;
                return;
            case 18:
                ((ClearIconDelegate) this.target).animateIcon(true);
                return;
            case 19:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                boolean popupShowing = dropdownDelegate.autoCompleteTextView.isPopupShowing();
                dropdownDelegate.setIconChecked(popupShowing);
                // The icon and popupDirty both mirror whether the popup was showing at the moment
                // this ran.
                dropdownDelegate.popupDirty = popupShowing;
                return;
            case 20:
                ((TextInputLayout) this.target).f.requestLayout();
                return;
            case 21:
                SessionMetadata.KeysHolder keysHolder = (SessionMetadata.KeysHolder) this.target;
                // The queued-write slot is cleared before the snapshot is taken; a change arriving
                // after this point finds the slot empty.
                keysHolder.queuedWrite.set(null);
                Map map = null;
                synchronized (keysHolder) {
                    // Only a marked reference produces a snapshot; otherwise map stays null and
                    // nothing is written.
                    if (keysHolder.reference.isMarked()) {
                        KeyValues keyValues = (KeyValues) keysHolder.reference.getReference();
                        synchronized (keyValues) {
                            // Copies the entries under the KeyValues lock, so the write below gets
                            // a fixed, unmodifiable snapshot.
                            map = Collections.unmodifiableMap(new HashMap(keyValues.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = keysHolder.reference;
                        // Keeps the same KeyValues but clears the mark, so a rerun with no new
                        // marking writes nothing.
                        atomicMarkableReference.set((KeyValues) atomicMarkableReference.getReference(), false);
                    }
                }
                if (map != null) {
                    SessionMetadata metadata = keysHolder.this$0;
                    // The store write runs after both locks have been released.
                    metadata.store.writeKeys(metadata.sessionId, map, keysHolder.internal);
                }
                return;
            case 22:
                ((DeferredAction) this.target).execute();
                return;
            case 23:
                ((CameraDevice) this.target).close();
                return;
            case 24:
                CloseRequest closeRequest = (CloseRequest) this.target;
                boolean cancelled = closeRequest.cancelled;
                if (!cancelled) {
                    // Checks that the camera state is 7 or 8 before finishing the close; a
                    // cancelled request skips both steps.
                    Checks.checkState(null, closeRequest.owner.camera.state == 8 || closeRequest.owner.camera.state == 7);
                    closeRequest.owner.camera.finishClose(true);
                    return;
                }
                return;
            case 25:
                RequestBatcher batcher = (RequestBatcher) this.target;
                synchronized (batcher.lock) {
                    if (!batcher.pending.isEmpty()) {
                        try {
                            batcher.submit(batcher.pending);
                        } finally {
                            // The pending batch is cleared even if submit throws, so the next run
                            // does not resubmit a failing batch.
                            batcher.pending.clear();
                        }
                    }
                }
                return;
            case 26:
                Iterator sessionIterator = ((LinkedHashSet) this.target).iterator();
                while (sessionIterator.hasNext()) {
                    CaptureSessionHandle handle = (CaptureSessionHandle) sessionIterator.next();
                    ((CaptureSessionState) handle).onSessionFinished(handle);
                }
                return;
            case 27:
                CaptureSessionState captureSessionState = (CaptureSessionState) this.target;
                // Reports the close to the session state, passing itself as the session.
                captureSessionState.onClosed(captureSessionState);
                return;
            case 28:
                closeCaptureSession();
                return;
            default:
                FocusOverlayView focusOverlayView = (FocusOverlayView) this.target;
                // Hides the focus indicator and requests a redraw, so it disappears on the next
                // frame.
                focusOverlayView.focusVisible = false;
                focusOverlayView.invalidate();
                return;
        }
    }

    /**
     * General constructor: obj must match the type that kind expects in run, or run throws
     * ClassCastException.
     */
    public SessionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
