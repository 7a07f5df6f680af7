package app.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text panel's preview of the text: the text with an outline of the stroke colour and width
 * the panel sets.
 */
class TextPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var strokeColor = 0
    private var strokeWidth = 0f

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lines = layout ?: return
        if (strokeWidth <= 0f) return
        // The outline is drawn over the text, line by line, with the text's own paint as a stroke.
        val outline = Paint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@TextPreviewView.strokeWidth
            color = strokeColor
        }
        canvas.save()
        canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
        for (i in 0 until lines.lineCount) {
            canvas.drawText(text, lines.getLineStart(i), lines.getLineEnd(i), lines.getLineLeft(i), lines.getLineBaseline(i).toFloat(), outline)
        }
        canvas.restore()
    }
}
