/*
 * A suspend lambda that reports a finished capture. It calls onImageCaptured with the saved file,
 * the capture's orientation, and whether the capture's format is JPEG. A coroutine builder calls
 * invoke, which uses create to make a new instance bound to the given continuation and then runs
 * its body once. The file, the result and the callback are fixed at construction and shared by
 * every copy.
 */
package app.camera5;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function3 onImageCaptured;
    public final File file;
    public final BaseCameraManager.Companion.CombinedCaptureResult task;

    public SaveImageCoroutine(final Function3 onImageCaptured, final File file, final BaseCameraManager.Companion.CombinedCaptureResult task, final Continuation continuation) {
        // Arity 2 matches Function2: one argument plus the continuation.
        super(2, continuation);
        this.onImageCaptured = onImageCaptured;
        this.file = file;
        this.task = task;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // A new instance per start keeps each run bound to its own continuation, while the
        // captured file, result and callback carry over unchanged.
        final SaveImageCoroutine saveImageCoroutine = new SaveImageCoroutine(this.onImageCaptured, this.file, this.task, continuation);
        return saveImageCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // o2 must be a Continuation, or the cast throws ClassCastException before the body runs.
        return ((SaveImageCoroutine) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value passed in is a failure result, so the callback is then never
        // called. When started from invoke the value is Unit, so it proceeds.
        ResultKt.throwOnFailure(o);
        // 256 is ImageFormat.JPEG
        this.onImageCaptured.invoke(this.file, new Integer(this.task.getOrientation()), this.task.getFormat() == 256);
        // Returns Unit.INSTANCE, never COROUTINE_SUSPENDED, so the body finishes in a single step.
        return Unit.INSTANCE;
    }
}
