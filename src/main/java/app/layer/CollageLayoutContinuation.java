/*
 * Adds a bitmap as a sticker at a given point on a collage or logo layout, as a coroutine body
 * chosen by the type tag. create copies every field into a new instance, and invoke runs that
 * copy's invokeSuspend at once and returns Unit. invokeSuspend places a BitmapSticker through a
 * LayoutRunnable2, then sends the layout's current component list to its listener. Tag 0 targets a
 * DynamicPhotoLayout; any other tag runs the PhotoEditAction and then targets a LogoView.
 */
package app.layer;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.delegate.TaggedDelegate;
import app.camera2.ScreenFactory;
import app.collage.CollageSelectionHandler;
import app.editor.layer.BaseComponent;
import app.editor.layer.ComponentListener;
import app.gesture.LayoutListener;
import app.gesture.LayoutRunnable2;
import app.photoedit.PhotoEditAction;

import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView;
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout;
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity;
import com.vungle.ads.internal.util.LambdaRunnable;

import functions.CoroutineBlock;
import functions.Function0;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import stdlib.ResultKt;
import stdlib.UnitValue;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import coroutines.SuspendLambda;

public final class CollageLayoutContinuation extends SuspendLambda implements CoroutineBlock {
    /**
     * 0 selects the DynamicPhotoLayout path; any other value takes the LogoView path and is
     * rebuilt as 1 by create.
     */
    public final int type;
    /**
     * A ScreenFactory for tag 0 and a PhotoEditAction otherwise; only the PhotoEditAction is
     * invoked.
     */
    public final Function0 action;
    public final Bitmap bitmap;
    public final ViewGroup parent;
    /**
     * Position handed to LayoutRunnable2 for placing the sticker.
     */
    public final float x;
    public final float y;

    public CollageLayoutContinuation(Function0 action, Bitmap bitmap, ViewGroup parent, float x, float y, Continuation2 continuation2, int type) {
        super(2, continuation2);
        this.type = type;
        this.action = action;
        this.bitmap = bitmap;
        this.parent = parent;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation2) {
        // The value o is ignored; the casts of action and parent raise ClassCastException if they
        // do not match the tag.
        switch (type) {
            case 0:
                {
                    ScreenFactory screenFactory = (ScreenFactory) action;
                    DynamicPhotoLayout dynamicPhotoLayout = (DynamicPhotoLayout) this.parent;
                    float y = this.y;
                    return new CollageLayoutContinuation(screenFactory, bitmap, dynamicPhotoLayout, x, y, continuation2, 0);
                }
            default:
                {
                    PhotoEditAction photoEditAction = (PhotoEditAction) action;
                    LogoView logoView = (LogoView) this.parent;
                    float y = this.y;
                    return new CollageLayoutContinuation(photoEditAction, bitmap, logoView, x, y, continuation2, 1);
                }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int currentType = type;
        // Both branches are identical: o must be a CoroutineScope and o1 the completion.
        CoroutineScope coroutineScope = (CoroutineScope) o;
        Continuation2 continuation2 = (Continuation2) o1;
        switch (currentType) {
            case 0:
                {
                    CollageLayoutContinuation collageLayoutContinuation = (CollageLayoutContinuation) create(coroutineScope, continuation2);
                    UnitValue a = UnitValue.INSTANCE;
                    collageLayoutContinuation.invokeSuspend(a);
                    return a;
                }
            default:
                {
                    CollageLayoutContinuation collageLayoutContinuation = (CollageLayoutContinuation) create(coroutineScope, continuation2);
                    UnitValue a = UnitValue.INSTANCE;
                    collageLayoutContinuation.invokeSuspend(a);
                    return a;
                }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        int currentType = type;
        final UnitValue a = UnitValue.INSTANCE;
        final ViewGroup viewGroup = this.parent;
        final Bitmap bitmap = this.bitmap;
        switch (currentType) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    final int request_CODE = CollageMakerHatakiActivity.REQUEST_CODE;
                    final BitmapSticker bitmapSticker = new BitmapSticker(bitmap, null, 2, null);
                    final DynamicPhotoLayout dynamicPhotoLayout = (DynamicPhotoLayout) viewGroup;
                    final LayoutRunnable2 layoutRunnable = new LayoutRunnable2(dynamicPhotoLayout, bitmapSticker, x, y, 0);
                    // A layout that is already laid out places the sticker now; otherwise the
                    // runnable is posted and runs on a later pass of the view's message queue.
                    if (dynamicPhotoLayout.isLaidOut()) {
                        layoutRunnable.invoke();
                    } else {
                        dynamicPhotoLayout.post(new LambdaRunnable(2, layoutRunnable));
                    }
                    // This update runs right away, so when the placement was posted, the listener
                    // gets the component list before the posted runnable runs.
                    final LayoutListener t = dynamicPhotoLayout.layoutListener;
                    if (t != null) {
                        final List<BaseComponent> actualComponents = dynamicPhotoLayout.getActualComponents();
                        ((CollageSelectionHandler) t).setComponents(actualComponents);
                    }
                    return a;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    ((PhotoEditAction) action).invoke();
                    final BitmapSticker bitmapSticker = new BitmapSticker(bitmap, null, 2, null);
                    final LogoView logoView = (LogoView) viewGroup;
                    // LogoView decides when the runnable runs; tag 1 is passed to LayoutRunnable2
                    // here, against 0 on the collage path.
                    logoView.runAfterLayout(new LayoutRunnable2(logoView, bitmapSticker, x, y, 1));
                    // With no listener, the component list is neither read nor sent.
                    final ComponentListener q = logoView.componentListener;
                    if (q != null) {
                        final List<BaseComponent> actualComponents = logoView.getActualComponents();
                        ((TaggedDelegate) q).updateComponents(actualComponents);
                    }
                    return a;
                }
        }
    }
}
