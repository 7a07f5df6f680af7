/*
 * Tracks imageRect, the shown image's bounds in view coordinates, on setImageDrawable and each
 * layout, and builds the crop frame lazily from it in frame(), either from saved fractions or
 * centred at the locked ratio. Touches move or resize frameRect inside imageRect; ratio and mode
 * changes hand a start and end frame to a CropAnimationUpdater run by the animation driver. The
 * static methods take the view as an argument: loadImage decodes a sampled image, getCroppedBitmap
 * maps the frame back to source pixels, and resetCrop clears the frame state.
 */
package com.raldalio.zoomcamera.camerahd.custom_view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.animation.AnimationDriver;
import app.animation.ValueAnimatorDriver;
import crop.CropAnimationUpdater;
import crop.CropMode;
import crop.CropSavedState;

/**
 * The app's crop view: an image fitted to the view under a crop frame that a finger moves (inside
 * the frame) or resizes (at a corner), that a ratio locks (animated), and that covers the whole
 * image until then. The crop/* tasks load its image and crop it on {@link #executor}, and post
 * back on {@link #handler}.
 */
public class CropImageView extends ImageView {
    /**
     * One worker thread for every instance, so loads and crops of all crop views run one at a
     * time, in the order submitted.
     */
    private static final ExecutorService SHARED_EXECUTOR = Executors.newSingleThreadExecutor();
    public final ExecutorService executor = SHARED_EXECUTOR;
    /**
     * Posts to the main thread, where view state and drawing belong.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While either flag is set, onTouchEvent refuses touches.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final AtomicBoolean isCropping = new AtomicBoolean(false);
    /**
     * When set, getCroppedBitmap decodes the full image from it again rather than cropping the
     * shown bitmap; volatile so a worker thread sees the latest value.
     */
    public volatile Uri sourceUri;
    /** Size the cropped bitmap is scaled to; 0 keeps the cropped pixels as they are. */
    public int outputWidth;
    /**
     * Scaling happens only when both sizes are positive.
     */
    public int outputHeight;
    /**
     * onTouchEvent refuses touches while this is true.
     */
    public boolean isAnimating;
    /** The crop frame in view coordinates; null until an image is laid out, or after a reset. */
    public volatile RectF frameRect;

    /**
     * Empty while there is no drawable, which makes frame() return null and animateFrameTo give
     * up.
     */
    private final RectF imageRect = new RectF();
    /**
     * One driver per view; animateFrameTo cancels a running animation before starting the next.
     */
    private final AnimationDriver animator = new ValueAnimatorDriver(new DecelerateInterpolator());
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp: the distance at which a corner is grabbed, and also the smallest side a resize may
     * leave.
     */
    private final float touchRadius;
    private CropMode cropMode = CropMode.FREE;
    /** Locked ratio as width over height; 0 while free. */
    private float ratio;
    /**
     * Kept so the locked ratio can be saved and rebuilt with the instance state.
     */
    private int ratioX;
    private int ratioY;
    /** A restored frame as fractions of the image (left, top, right, bottom), placed once laid out. */
    private RectF restoredFrame;
    private float initialFrameScale = 1f;
    /** 0-3: the corner being dragged (left-top, right-top, left-bottom, right-bottom), 4: moving. */
    private int touched = -1;
    /**
     * Previous touch position; each move applies only the change since the last event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fit-centre keeps the whole image visible, so imageRect always lies inside the view.
        setScaleType(ScaleType.FIT_CENTER);
        // Translucent black for the area outside the frame.
        overlayPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2 * density);
        touchRadius = 24 * density;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image drops the frame, so the next frame() builds one for it; a restored frame is
        // kept.
        frameRect = null;
        updateImageRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // New bounds move the image in view coordinates, so the old frame no longer lines up and
        // is rebuilt.
        if (changed) {
            frameRect = null;
        }
        // ImageView has set the image matrix for the new size by now, so imageRect is recomputed
        // after the superclass call.
        updateImageRect();
    }

    private void updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            imageRect.setEmpty();
            return;
        }
        // Example: a 1000 by 500 image fitted into a 400 by 400 view without padding is scaled by
        // 0.4, giving (0, 100, 400, 300).
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        // The image matrix is relative to the padded content area, so padding is added to reach
        // view coordinates.
        imageRect.offset(getPaddingLeft(), getPaddingTop());
    }

    /** The frame, or a new one over the largest centred area of the locked ratio. */
    private RectF frame() {
        // Waits for a non-empty imageRect; until then it returns whatever frameRect holds, null
        // after a reset.
        if (frameRect == null && !imageRect.isEmpty()) {
            RectF f = restoredFrame;
            // Fractions map back onto the image: (0.25, 0, 0.75, 1) on (0, 100, 400, 300) gives
            // (100, 100, 300, 300). FIT_IMAGE asks for the whole image.
            frameRect = f == null ? frameFor(cropMode == CropMode.FIT_IMAGE ? 0 : ratio)
                    : new RectF(imageRect.left + f.left * imageRect.width(), imageRect.top + f.top * imageRect.height(),
                    imageRect.left + f.right * imageRect.width(), imageRect.top + f.bottom * imageRect.height());
            // A restored frame is applied once only.
            restoredFrame = null;
        }
        return frameRect;
    }

    /** Keeps the mode, the locked ratio, the source and the frame (as fractions of the image). */
    @Override
    protected Parcelable onSaveInstanceState() {
        CropSavedState state = new CropSavedState(super.onSaveInstanceState());
        state.options = cropMode;
        state.sourceUri = sourceUri;
        // FIT_IMAGE keeps ratio at 0, so it is saved as not fixed; the saved mode carries it.
        state.fixAspectRatio = ratio > 0;
        state.aspectRatioX = ratioX;
        state.aspectRatioY = ratioY;
        // Saving can build the frame if none exists yet.
        RectF frame = frame();
        if (frame != null) {
            state.cropX = (frame.left - imageRect.left) / imageRect.width();
            state.cropY = (frame.top - imageRect.top) / imageRect.height();
            // cropWidth and cropHeight receive the right and bottom edges as fractions, and
            // onRestoreInstanceState reads them back as right and bottom.
            state.cropWidth = (frame.right - imageRect.left) / imageRect.width();
            state.cropHeight = (frame.bottom - imageRect.top) / imageRect.height();
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        CropSavedState state = (CropSavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        cropMode = state.options;
        sourceUri = state.sourceUri;
        ratioX = state.aspectRatioX;
        ratioY = state.aspectRatioY;
        ratio = state.fixAspectRatio ? (float) ratioX / ratioY : 0;
        // A right edge beyond the left one means a frame was saved; otherwise a fresh frame is
        // built when needed.
        if (state.cropWidth > state.cropX) {
            restoredFrame = new RectF(state.cropX, state.cropY, state.cropWidth, state.cropHeight);
            frameRect = null;
        }
    }

    /**
     * Largest centred frame of the ratio, times initialFrameScale; a ratio of 0 takes the whole
     * image. Example: a 400 by 200 image at ratio 1 is wider than the ratio, so width becomes 200,
     * giving a centred 200 by 200 frame, or 100 by 100 at scale 0.5.
     */
    private RectF frameFor(float widthOverHeight) {
        float width = imageRect.width();
        float height = imageRect.height();
        if (widthOverHeight > 0) {
            if (width / height > widthOverHeight) {
                width = height * widthOverHeight;
            } else {
                height = width / widthOverHeight;
            }
        }
        width *= initialFrameScale;
        height *= initialFrameScale;
        return new RectF(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
    }

    /** Frames the given fraction of the image (0 to 1) when a frame is made; others keep 1. */
    public void setInitialFrameScale(float scale) {
        // Values outside (0, 1] fall back to 1.
        initialFrameScale = scale > 0f && scale <= 1f ? scale : 1f;
    }

    /** Locks the frame to ratioX:ratioY and animates it to the largest centred frame of that ratio. */
    public void setCustomRatio(int ratioX, int ratioY, int durationMillis) {
        // FREE mode with a non-zero ratio is what locks the ratio, since lockedRatio returns ratio
        // outside FIT_IMAGE.
        cropMode = CropMode.FREE;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        // 16:9 gives 1.777…, the width over height that resizeFrame and frameFor use.
        ratio = (float) ratioX / ratioY;
        animateFrameTo(ratio, durationMillis);
    }

    /** FREE unlocks the ratio and keeps the frame; FIT_IMAGE frames the whole image at its ratio. */
    public void setCropMode(CropMode mode) {
        cropMode = mode;
        // Every mode clears the custom ratio; FREE and any mode but FIT_IMAGE keep the frame where
        // it is.
        ratio = 0;
        if (mode == CropMode.FIT_IMAGE) {
            // FIT_IMAGE animates over 200 ms to the whole image and locks resizing to the image's
            // own ratio.
            animateFrameTo(0, 200);
        }
    }

    private void animateFrameTo(float widthOverHeight, int durationMillis) {
        // Without an image there is nothing to animate to, so the frame is dropped.
        if (imageRect.isEmpty()) {
            frameRect = null;
            return;
        }
        // Cancelled first, so only one animation updates the frame at a time.
        animator.cancel();
        // A copy, so changes to frameRect during the animation do not move its starting point.
        RectF start = new RectF(frame());
        RectF end = frameFor(widthOverHeight);
        // The updater receives the start, the distance each edge travels and the end frame.
        animator.setCallback(new CropAnimationUpdater(this, start, end.left - start.left,
                end.top - start.top, end.right - start.right, end.bottom - start.bottom, end));
        animator.start(durationMillis);
    }

    private float lockedRatio() {
        // FIT_IMAGE locks to the image's own shape: a 400 by 200 image gives 2.
        return cropMode == CropMode.FIT_IMAGE ? imageRect.width() / imageRect.height() : ratio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF frame = frame();
        // Returning false leaves the gesture unconsumed, so its later events do not reach this
        // view.
        if (frame == null || isAnimating || isLoading.get() || isCropping.get()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = -1;
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.left, frame.bottom}, {frame.right, frame.bottom}};
                // Corners are tried in index order and the first within reach wins, which matters
                // when a small frame brings two corners within touchRadius.
                for (int i = 0; i < 4 && touched < 0; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                        touched = i;
                    }
                }
                // A touch inside the frame but away from the corners moves it.
                if (touched < 0 && frame.contains(x, y)) {
                    touched = 4;
                }
                lastX = x;
                lastY = y;
                // A touch outside the frame and its corners is not taken, so the rest of that
                // gesture goes elsewhere.
                return touched >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touched == 4) {
                    moveFrame(frame, x - lastX, y - lastY);
                } else if (touched >= 0) {
                    resizeFrame(frame, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any second-finger event end the drag.
                touched = -1;
                return true;
        }
    }

    private void moveFrame(RectF frame, float dx, float dy) {
        // Clamps the move to the image: with image left 0, frame left 10 and dx -30, dx becomes
        // -10, stopping the frame at the image's edge.
        dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
        dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
        frame.offset(dx, dy);
    }

    private void resizeFrame(RectF frame, float dx, float dy) {
        // Works on a copy, so a rejected step leaves the frame unchanged.
        RectF next = new RectF(frame);
        // Corners 0 and 2 are on the left, 0 and 1 on top.
        boolean left = touched == 0 || touched == 2;
        boolean top = touched < 2;
        if (left) {
            next.left += dx;
        } else {
            next.right += dx;
        }
        if (top) {
            next.top += dy;
        } else {
            next.bottom += dy;
        }
        float locked = lockedRatio();
        // Under a locked ratio the width decides the height and vertical finger movement is
        // dropped; the edge opposite the dragged corner stays put. Example: ratio 2 and width 200
        // give height 100, so a top corner sets top to bottom minus 100.
        if (locked > 0) {
            float height = next.width() / locked;
            if (top) {
                next.top = next.bottom - height;
            } else {
                next.bottom = next.top + height;
            }
        }
        // A step that would leave a side below touchRadius or leave the image is dropped whole
        // rather than clamped.
        if (next.width() >= touchRadius && next.height() >= touchRadius && imageRect.contains(next)) {
            frameRect = next;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        // Without a frame only the image is drawn.
        if (frame == null) {
            return;
        }
        // Dims the image around the frame.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, overlayPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        // The side bands span only the frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** Forgets the frame, so the next image (or this one, when asked) is framed whole and free. */
    public static void resetCrop(CropImageView view, Uri uri) {
        view.cropMode = CropMode.FREE;
        view.ratio = 0;
        view.frameRect = null;
        // Clearing the restored frame too stops saved fractions from coming back; postInvalidate
        // lets this run from any thread.
        view.restoredFrame = null;
        view.postInvalidate();
    }

    /** Decodes the image at uri, sampled down to about the view's size. */
    public static Bitmap loadImage(CropImageView view, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass fills outWidth and outHeight without a bitmap, so its null result is
        // expected.
        options.inJustDecodeBounds = true;
        decode(view, uri, options);
        // Before layout the side is 0 and the image is decoded at full size.
        int side = Math.max(view.getWidth(), view.getHeight());
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while a further halving still covers the side: for 4000 px and a
        // 1000 px view, 4000/2 and 4000/4 pass, 4000/8 does not, so the size is 4 and the image
        // about 1000 px.
        while (side > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        return decode(view, uri, options);
    }

    private static Bitmap decode(CropImageView view, Uri uri, BitmapFactory.Options options) throws IOException {
        // The stream is closed on every path; openInputStream throws FileNotFoundException, an
        // IOException, when the uri cannot be opened.
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // Only a full decode that yields no bitmap is an error.
            if (bitmap == null && !options.inJustDecodeBounds) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    /**
     * The part of the source image (decoded whole from sourceUri, or the shown bitmap) under the
     * frame, scaled to outputWidth x outputHeight when both are set.
     */
    public static Bitmap getCroppedBitmap(CropImageView view) throws IOException {
        // Copies of imageRect and of the frame, so changes to the view's rects while this runs do
        // not alter the result.
        RectF image = new RectF(view.imageRect);
        RectF frame = view.frame();
        Drawable shown = view.getDrawable();
        // Requires both a frame and a shown bitmap; anything else fails with IOException.
        if (frame == null || !(shown instanceof BitmapDrawable)) {
            throw new IOException("No image to crop");
        }
        frame = new RectF(frame);
        // The source uri is decoded without sampling, so the crop uses the original pixels rather
        // than the shown ones.
        Bitmap source = view.sourceUri != null
                ? decode(view, view.sourceUri, new BitmapFactory.Options())
                : ((BitmapDrawable) shown).getBitmap();
        // View-to-source scale: a 4000 by 2000 source shown as 400 by 200 gives 10, so a frame
        // edge 100 px into the image becomes x = 1000.
        float scaleX = source.getWidth() / image.width();
        float scaleY = source.getHeight() / image.height();
        // Clamped so the region starts inside the source, stays within it, and is at least 1 by 1.
        int x = Math.max(0, Math.round((frame.left - image.left) * scaleX));
        int y = Math.max(0, Math.round((frame.top - image.top) * scaleY));
        int width = Math.max(1, Math.min(source.getWidth() - x, Math.round(frame.width() * scaleX)));
        int height = Math.max(1, Math.min(source.getHeight() - y, Math.round(frame.height() * scaleY)));
        Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
        if (view.outputWidth > 0 && view.outputHeight > 0) {
            // Scaled to exactly the output size, so the picture is stretched when its ratio
            // differs from the output's.
            cropped = Bitmap.createScaledBitmap(cropped, view.outputWidth, view.outputHeight, true);
        }
        return cropped;
    }
}
