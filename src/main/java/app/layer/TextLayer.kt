/*
 * Renders editable text either as stacked lines or bent along a circular arc, drawing an optional
 * shadow pass and stroke pass beneath the fill. applyConfig copies a TextConfig into the fill,
 * stroke and shadow paints and then rebuilds the geometry; setText changes only the text before
 * rebuilding it. Geometry is measured with fillPaint: flat text (arcAngle 0) goes through
 * measureLines, which ends in updateAlign, while curved text gets its path and box from updateArc.
 * width, height and corners report that geometry, so the paints must be set before measuring or
 * the box will not match what onDraw paints.
 */
package app.layer

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import app.config.TextConfig
import app.editor.layer.BaseComponent
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class TextLayer(id: String = System.currentTimeMillis().toString()) :
    BaseComponent(id) {

    /**
     * Defaults used until applyConfig runs: black at size 80.
     */
    val fillPaint = TextPaint().apply {
        color = Color.BLACK
        textSize = 80f
    }
    val shadowPaint = TextPaint(ANTI_ALIAS_FLAG)
    val strokePaint = TextPaint(ANTI_ALIAS_FLAG)

    val textBounds = Rect()
    val arcPath = Path()
    val arcBounds = RectF()

    var alignOffset = 0f
    var totalHeight = 0f
    var arcOffset = 0f
    var shadowColor = 0
    var shadowRadius = 0f
    var shadowDx = 0f
    var shadowDy = 0f


    var shadowAlpha: Int = 255


    var arcAngle = 0f
    var arcHeight = 0f
    var arcWidth = 0f

    var maxLineWidth = 0f

    private var text = ""

    var textConfig: TextConfig = TextConfig()

    /**
     * Ten dp converted to pixels with the system display metrics; flat text is inset by this on
     * every side.
     */
    val padding = TypedValue.applyDimension(
        /* unit= */ TypedValue.COMPLEX_UNIT_DIP,
        /* value= */ 10f,
        /* metrics= */ Resources.getSystem().displayMetrics
    )


    /**
     * At construction text is empty and arcAngle is 0, so measureLines sees one empty line:
     * maxLineWidth 0 and one line spacing of height, giving a box of 2 * padding wide by one line
     * plus 2 * padding high.
     */
    init {
        if (arcAngle == 0f) {
            measureLines()
        } else {
            updateArc()
        }
    }

    override fun newInstance(context: Context): BaseComponent {
        // The copy keeps the id and matrix, and gets its own TextConfig, so setText on one layer
        // leaves the other's text alone.
        return TextLayer(id).apply {
            matrix.set(this@TextLayer.matrix)
            applyConfig(this@TextLayer.textConfig.copy(), context = context)
        }
    }

    /**
     * Builds the same copy as newInstance.
     */
    override fun copy2(context: Context): BaseComponent {
        return TextLayer(id).apply {
            matrix.set(this@TextLayer.matrix)
            applyConfig(this@TextLayer.textConfig.copy(), context = context)
        }
    }

    override fun onDraw(canvas: Canvas) {

        if (arcAngle == 0f) {
            val firstChar = text.lines().firstOrNull() ?: ""

            fillPaint.getTextBounds(firstChar, 0, firstChar.length, textBounds)
            // Tính toán top offset
            val topOffset = abs(fillPaint.fontMetrics.ascent)
            val downOffset = abs(fillPaint.fontMetrics.descent)

            // Line i gets baseline padding + (i + 1) * ascent + i * descent, so lines step by
            // ascent + descent: with ascent 74 and descent 20, baselines sit at padding + 74,
            // padding + 168 and so on. Each line is painted shadow, then stroke, then fill, so the
            // fill ends on top; the shadow and stroke passes are skipped unless their radius or
            // width is above zero.
            text.lines().forEachIndexed { index, line->
                val offset = index * downOffset + (index + 1) * topOffset + padding
                if(textConfig.textRadiusShadow > 0f)
                    canvas.drawText(
                        line, 0, line.length,
                        padding + alignOffset, offset, shadowPaint
                    )

                if(textConfig.strokeWidth > 0f)
                    canvas.drawText(
                        line, 0, line.length,
                        padding + alignOffset, offset, strokePaint
                    )

                canvas.drawText(
                    line, 0, line.length,
                    padding + alignOffset, offset, fillPaint
                )
            }

        } else {
            // A positive angle rides the text over the top of the circle with no vertical offset.
            if (arcAngle > 0f) {
                if(textConfig.textRadiusShadow > 0f)
                    canvas.drawTextOnPath(
                        text, arcPath, 0f, 0f, shadowPaint
                    )

                if(textConfig.strokeWidth > 0f)
                    canvas.drawTextOnPath(
                        text, arcPath, 0f, 0f, strokePaint
                    )

                canvas.drawTextOnPath(
                    text, arcPath, 0f, 0f, fillPaint
                )
            } else if (arcAngle < 0f) {
                // With a negative angle the glyphs are shifted down from the path by the text's
                // bounds height less the descent.
                fillPaint.getTextBounds(text, 0, text.length, textBounds)
                val downOffset = textBounds.height() - fillPaint.descent()


                if(textConfig.textRadiusShadow > 0f)
                    canvas.drawTextOnPath(
                        text, arcPath, 0f, downOffset, shadowPaint
                    )

                if(textConfig.strokeWidth > 0f)
                    canvas.drawTextOnPath(
                        text, arcPath, 0f, downOffset, strokePaint
                    )
                canvas.drawTextOnPath(
                    text, arcPath, 0f, downOffset, fillPaint
                )
            }
        }

    }

    /**
     * Builds the arc path and box for curved text; it is only called when arcAngle is non-zero,
     * since d divides by it. d is chosen so an arc of |arcAngle| degrees is as long as the text:
     * circumference pi * d equals 360 / |arcAngle| * width. With width 300 and 90 degrees, d = 4 *
     * 300 / pi, about 382, so r is about 191.
     */
    fun updateArc() {
        val len = text.length

        fillPaint.getTextBounds(text, 0, len, textBounds)

        // Diameter of the circle whose arc of arcAngle degrees holds the text width
        val d = (360f / abs(arcAngle) * (textBounds.width().toFloat() / Math.PI)).toFloat()
        val h = textBounds.height().toFloat()
        val r = d / 2f

        // Below 180 degrees the height is the arc's rise r - r cos(angle / 2) plus one text
        // height, about 56 + h for the example; at 180 or more the arc passes the centre, and the
        // width becomes the full diameter plus a text height on each side.
        arcHeight = if (abs(arcAngle) < 180) (r - r * cos(Math.toRadians(abs(arcAngle) / 2.0)) + h).toFloat()
        else (cos(Math.toRadians(((360 - abs(arcAngle)) / 2.0))) * (r + h) + h + r).toFloat()

        // Below 180 degrees the width is the chord at radius r + h: with h 60, 2 * sin 45 * 251,
        // about 355.
        arcWidth = if (abs(arcAngle) < 180) (2 * sin(Math.toRadians(abs(arcAngle) / 2.0)) * (r + h)).toFloat()
        else d + 2 * h

        // Left edge of the circle's bounds that centres the circle horizontally within arcWidth.
        val r2 = (arcWidth / 2f) - r
        // For a negative angle the circle sits above, its bottom at the descent, and the start
        // angle 90 + |arcAngle| / 2 with a negative sweep runs left to right through the circle's
        // lowest point; arcOffset shifts the reported box vertically by descent + h - arcHeight.
        if (arcAngle < 0) {
            arcOffset = (fillPaint.descent() + h - arcHeight)
            arcBounds.set(r2, h - (h - fillPaint.descent()) - d, r2 + d, h -(h - fillPaint.descent()))
            arcPath.reset()
            arcPath.addArc(arcBounds, -270 - arcAngle / 2f, arcAngle)
        } else {
            arcOffset = 0f
            arcBounds.set(r2, h, r2 + d, h + d)
            arcPath.reset()
            arcPath.addArc(arcBounds, 270f - arcAngle / 2, arcAngle)
        }

    }

    /**
     * drawText takes x as a line's left edge, centre or right edge according to textAlign, so the
     * offset is 0, half or all of maxLineWidth; it therefore needs maxLineWidth from measureLines.
     */
    fun updateAlign() {
        alignOffset = when (textConfig.textAlign) {
            Paint.Align.LEFT -> 0f
            Paint.Align.CENTER -> maxLineWidth / 2f
            Paint.Align.RIGHT -> maxLineWidth
        }
    }

    /**
     * Each line adds the font's bottom - top spacing to totalHeight and feeds its ink width from
     * getTextBounds into the running maximum. Empty text still counts as one line, and a trailing
     * newline adds an empty line, since lines() returns an empty last entry.
     */
    fun measureLines() {
        maxLineWidth = 0f
        totalHeight = 0f
        val lineSpacing = fillPaint.fontMetrics.bottom - fillPaint.fontMetrics.top

        text.lines().forEachIndexed { _, item ->
            val len = item.length
            fillPaint.getTextBounds(item, 0, len, textBounds)
            totalHeight += lineSpacing
            val lineWidth = textBounds.width().toFloat()
            if (maxLineWidth < lineWidth) maxLineWidth = lineWidth
        }
        updateAlign()
    }


    /**
     * Four (x, y) points going clockwise from the top-left of the width by height box, moved down
     * by arcOffset.
     */
    override val corners: FloatArray
        get() = floatArrayOf(
            0f,
            arcOffset,
            0f + width,
            arcOffset,
            0f + width,
            0f + height + arcOffset,
            0f,
            0f + height + arcOffset
        )
    /**
     * Flat text adds padding on both sides; arc text uses the arc box without padding, and width
     * follows the same rule.
     */
    override val height: Float
        get() {
            return if (arcAngle == 0f) {
                totalHeight + padding * 2
            } else {
                arcHeight
            }
        }

    override val width: Float
        get() {
            return if (arcAngle == 0f) {
                maxLineWidth + padding * 2
            } else {
                arcWidth
            }
        }

    /**
     * Also writes into textConfig so copies made from it carry the new text; the paints stay as
     * they are and only the geometry is rebuilt.
     */
    fun setText(text: String) {
        textConfig.text = text
        this.text = text

        if (arcAngle == 0f) {
            measureLines()
            updateAlign()
        } else {
            updateArc()
        }
    }

    fun applyConfig(textConfig: TextConfig, context: Context) {

        val shadowColor = textConfig.textColorShadow
        val letterSpacing = textConfig.letterSpacing
        // Italic is drawn as a skew of -0.25 on the fill and stroke paints.
        val skew = if (textConfig.textItalic) -0.25f else 0.0f

        val opacity = textConfig.textOpacity
        this.textConfig = textConfig
        this.text = textConfig.text

        // Loads the font from the assets font folder; any failure, such as a missing file, falls
        // back to the default typeface.
        val typeface = try {
            Typeface.createFromAsset(
                context.assets, "font/" + textConfig.textFont
            )
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

        val paint = fillPaint
        paint.typeface = typeface
        paint.color = textConfig.textColor
        arcAngle = textConfig.textArc.toFloat()
        paint.isFakeBoldText = textConfig.textBold
        paint.textSkewX = skew
        paint.isUnderlineText = textConfig.textUnderLine
        paint.textAlign = textConfig.textAlign
        paint.letterSpacing = letterSpacing

        val strokePaint = strokePaint

        strokePaint.textSkewX = skew

        strokePaint.letterSpacing = letterSpacing

        paint.textSize = textConfig.textSize

        strokePaint.typeface = typeface
        val strokeWidth = textConfig.strokeWidth
        val strokeColor = textConfig.textStrokeColor

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor

        // The stroke paint, like the shadow paint below, copies size, typeface, alignment and
        // spacing from the fill so the passes line up glyph for glyph.
        strokePaint.textSize = paint.textSize
        strokePaint.typeface = paint.typeface
        strokePaint.textAlign = paint.textAlign
        strokePaint.letterSpacing = paint.letterSpacing

        val shadowRadius = textConfig.textRadiusShadow
        val shadowDxLeft = textConfig.textLeftShadow
        val shadowDyTop = textConfig.textTopShadow
        val shadowDxRight = textConfig.textRightShadow
        val shadowDyBottom = textConfig.textBottomShadow
        val shadowOpacity = textConfig.shadowOpacity


        shadowPaint.textSize = paint.textSize
        shadowPaint.typeface = paint.typeface
        shadowPaint.textAlign = paint.textAlign
        shadowPaint.letterSpacing = paint.letterSpacing


        this.shadowColor = shadowColor
        this.shadowAlpha = shadowOpacity


        this.shadowRadius = shadowRadius
        // Offsets are halved differences: right 10 and left 4 give dx 3, and equal sides cancel to
        // 0.
        shadowDx = (shadowDxRight - shadowDxLeft) / 2f
        shadowDy = (shadowDyBottom - shadowDyTop) / 2f
        shadowPaint.setShadowLayer(
            shadowRadius, shadowDx, shadowDy, shadowColor
        )



        // Maps a 0 to 100 percentage to 0 to 255, clamped: 50 gives 127, 150 gives 255, -10 gives
        // 0.
        fun getAlphaOpacity(opacity: Int): Int {
            return ((opacity.toFloat() / 100f).coerceIn(0f, 1f) * 255).toInt()
        }

        paint.alpha = getAlphaOpacity(opacity)

        // A transparent stroke keeps alpha 0; setting alpha on 0x00000000 would turn it into
        // visible black.
        if (strokePaint.color != Color.TRANSPARENT) strokePaint.alpha = getAlphaOpacity(opacity)

        shadowPaint.alpha = getAlphaOpacity(opacity)

        // Replaces the earlier shadow layer, keeping the shadow colour's RGB with an alpha equal
        // to the lower of the text and shadow opacities: 80 and 50 percent give min(204, 127) =
        // 127.
        shadowPaint.setShadowLayer(
            this.shadowRadius,
            shadowDx,
            shadowDy,
            this.shadowColor and 0xFFFFFF or (minOf(getAlphaOpacity(opacity), getAlphaOpacity(shadowAlpha)) shl 24)
        )

        updateAlign()

        // Geometry is rebuilt last, after every paint property it measures has been set.
        if (arcAngle == 0f) {
            measureLines()
        } else {
            updateArc()
        }

        Log.e("abc", shadowColor.toString())

    }


}
