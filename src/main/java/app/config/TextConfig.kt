/*
 * Bundles every setting for drawing one piece of styled text (content, font, size, colour,
 * alignment, opacity, arc, spacing, shadow, stroke, shader and colour list) into a single value
 * with defaults, so callers name only the settings they change.
 */
package app.config

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface

/**
 * Only text is a var and can be changed in place; every other field is fixed, so a variant is
 * built with the generated copy(). Int opacities default to 255, while textAlpha defaults to 1f.
 */
data class TextConfig(
    var text: String = "",
    val textFont: String = "",
    val textSize: Float = 80f,
    val textColor: Int = Color.BLACK,
    val textBold: Boolean = false,
    val textUnderLine: Boolean = false,
    val textItalic: Boolean = false,
    val textAlign: Paint.Align = Paint.Align.LEFT,
    val textOpacity: Int = 255,
    val textArc: Int = 0,

    val letterSpacing: Float = 0f,
    val textColorShadow: Int = 0,
    val textRadiusShadow: Float = 0f,
    val textLeftShadow: Float = 0f,
    val textTopShadow: Float = 0f,
    val textRightShadow: Float = 0f,
    val textBottomShadow: Float = 0f,
    val shadowOpacity : Int = 255,
    val textStrokeColor: Int = 0,
    val strokeWidth: Float = 0f,
    val strokeItalic: Boolean = false,
    // Set by the collage's text panel.
    val textAlpha: Float = 1f,
    val textStyle: Typeface? = null,
    val textShader: Shader? = null,
    val shaderName: String? = null,
    val shaderPath: String? = null,
    val colorDegree: Float = 0f,
    val colorMap: List<Int>? = null,
    val shadowAngle: Float = 0f,
    val shadowX: Float = 0f,
    val shadowY: Float = 0f,
)
