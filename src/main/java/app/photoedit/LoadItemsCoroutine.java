/*
 * Kotlin suspend-lambda body that submits a fixed item list to the activity's layer adapter.
 * invoke creates a fresh instance bound to the given continuation and runs invokeSuspend at once.
 * The body never suspends, so it finishes in one step and returns Unit. Kind 0 only submits the
 * list, while every other kind also calls notifyDataSetChanged to force a full rebind.
 */
package app.photoedit;

import app.editor.adapter.LayerAdapter;

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final PhotoEditHatakiActivity activity;
    public final int kind;

    public LoadItemsCoroutine(PhotoEditHatakiActivity photoEditHatakiActivity, List list, Continuation continuation, int kind) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.kind = kind;
        this.activity =  photoEditHatakiActivity;
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies the captured activity and list into a new instance so each launch gets its
        // own continuation; the kind is folded to 0 or 1, which keeps the same branch in
        // invokeSuspend.
        switch (kind){
            case 0:{
                return new LoadItemsCoroutine(this.activity, this.items, continuation,0);
            }
            default:return new LoadItemsCoroutine(this.activity, this.items, continuation,1);

        }

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind){
            // Both kinds build a new instance via create and run its body immediately with Unit as
            // the resume value.
            case 0:return ((LoadItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:return ((LoadItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);

        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind){
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value carries a failure; otherwise the argument is not
                // read.
                ResultKt.throwOnFailure(obj);

                    // The adapter comes from a Lazy, so the first getValue creates it and later
                    // calls reuse the same instance.
                    Lazy lazy = this.activity.getOptionAdapterLazy();
                    ((LayerAdapter) lazy.getValue()).submitList(this.items);
                return Unit.INSTANCE;
            }
            default:{ CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);

                Lazy lazy = this.activity.getOptionAdapterLazy();
                ((LayerAdapter) lazy.getValue()).submitList(this.items);
                ((LayerAdapter) lazy.getValue()).notifyDataSetChanged();
                return Unit.INSTANCE;}

        }

    }
    }
