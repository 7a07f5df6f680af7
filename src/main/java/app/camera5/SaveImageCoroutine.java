package app.camera5;

import java.io.File;

import nh.p0_2;

/**
 * Two-argument coroutine body that passes the file, its orientation and a JPEG flag to
 * onImageCaptured.
 */
public final class SaveImageCoroutine extends uh.j_2 implements ci.p_2 {
    public final ci.q_2 onImageCaptured;
    public final File file;
    public final BaseCameraManager.CaptureResult.CombinedCaptureResult task;

    public SaveImageCoroutine(final ci.q_2 onImageCaptured, final File file, final BaseCameraManager.CaptureResult.CombinedCaptureResult task, final sh.e_2 continuation) {
        super(2, continuation);
        this.onImageCaptured = onImageCaptured;
        this.file = file;
        this.task = task;
    }

    @Override
    public final sh.e_2 create(final Object o, final sh.e_2 continuation) {
        final SaveImageCoroutine saveImageCoroutine = new SaveImageCoroutine(this.onImageCaptured, this.file, this.task, continuation);
        return saveImageCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each invoke makes a fresh instance bound to the given continuation and runs it at once.
        return ((SaveImageCoroutine) this.create(o, (sh.e_2) o2)).invokeSuspend(p0_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final th.a_2 coroutineSingletons = th.a_2.COROUTINE_SUSPENDED;
        nh.t_2.X(o);
        // 256 is ImageFormat.JPEG
        this.onImageCaptured.invoke(this.file, new Integer(this.task.orientation), this.task.format == 256);
        // Returns p0_2.a, never COROUTINE_SUSPENDED, so the body finishes in a single step.
        return p0_2.a;
    }
}
