package model

import android.graphics.ColorMatrix

/** One camera colour filter: its id (saved as VALUE_SELECT_FILTER), preview image and matrix (null = none). */
data class FilterItem(
    val id: String,
    val imageRes: Int,
    val colorMatrix: ColorMatrix?,
    val isSelected: Boolean = false
)
