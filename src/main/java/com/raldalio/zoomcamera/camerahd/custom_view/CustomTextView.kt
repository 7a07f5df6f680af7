/*
 * Text view that keeps its text on one line and scrolls it as a marquee when it is too long, with
 * the same setup in each constructor.
 */
package com.raldalio.zoomcamera.camerahd.custom_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        // Marquee scrolling runs only while the view is selected; a repeat limit of -1 keeps it
        // looping without end.
        isSelected = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }
}
