/*
 * Wraps a Function0 as a two-argument suspend lambda that, when started, calls the block once and
 * completes with Unit without suspending.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Coroutine body that runs the given block once.
public final class SuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0 block;

    public SuspendAction(Function0 function0, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.block = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new SuspendAction(this.block, continuation, 0);
            default:
                return new SuspendAction(this.block, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((SuspendAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows the failure if the coroutine was resumed with one, so
                // the block runs only after a successful resume; both kind branches do the same.
                ResultKt.throwOnFailure(obj);
                this.block.invoke();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                this.block.invoke();
                return unit;
        }
    }
}
