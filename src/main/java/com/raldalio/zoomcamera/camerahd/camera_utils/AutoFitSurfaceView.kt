/*
 * Sizes a SurfaceView to a requested aspect ratio, either shrinking it to fit inside or enlarging
 * it to cover the space the parent offers. setAspectRatio stores the ratio and the crop choice,
 * fixes the surface buffer size and requests a new layout. onMeasure then applies the stored
 * ratio; until a ratio has been set, it keeps the parent's size.
 */
package com.raldalio.zoomcamera.camerahd.camera_utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView

import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {
    // Aspect ratio defined as width / height
    private var aspectRatio = 0f
    private var cropToFill = false

    /**
     * Zero or negative sizes throw, so aspectRatio can never become 0f again once set; 0f
     * therefore means "not set" in onMeasure.
     */
    fun setAspectRatio(width: Int, height: Int, cropToFill: Boolean) {
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("Size cannot be negative")
        }
        aspectRatio = width.toFloat() / height.toFloat()
        this.cropToFill = cropToFill
        holder.setFixedSize(width, height)
        requestLayout()
        Log.d(TAG, "Set aspect ratio: " + aspectRatio + " (" + width + " x " + height + ")")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f) {
            // Aspect ratio not set
            setMeasuredDimension(width, height)
        } else {
            // Scales to the aspect ratio, either filling (cropping) or fitting inside the given size
            var newWidth: Int
            var newHeight: Int
            // The ratio is inverted for portrait bounds. Example: ratio 4/3 with 1080 x 1920 gives
            // actualRatio 0.75. Since 1080 < 1920 * 0.75 = 1440, fitting gives 1080 x 1440, while
            // cropToFill gives 1440 x 1920.
            var actualRatio = if (width > height) aspectRatio else 1f / aspectRatio
            if (cropToFill) {
                if (width < height * actualRatio) {
                    newWidth = (height * actualRatio).roundToInt()
                    newHeight = height
                } else {
                    newHeight = (width / actualRatio).roundToInt()
                    newWidth = width
                }
            } else {
                if (width < height * actualRatio) {
                    newHeight = (width / actualRatio).roundToInt()
                    newWidth = width
                } else {
                    newWidth = (height * actualRatio).roundToInt()
                    newHeight = height
                }
            }
            setMeasuredDimension(newWidth, newHeight)
        }
    }

    companion object {
        private val TAG: String = AutoFitSurfaceView::class.java.getSimpleName()
    }
}
