/*
 * Reads and writes camera settings in one private SharedPreferences file, and also resolves a
 * media Uri to a file path. Enum settings are stored as ordinals, and the getters fall back to a
 * default when the stored index no longer matches an entry. The reset helpers and setters write to
 * the same file and keys that the getters read back, so the key strings must stay identical on
 * both sides.
 */
@file:JvmName("RollingIconUtilsKt")

package app.camera

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.ColorMatrix
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.edit
import app.camera4.AspectMode
import app.camera4.AspectRatio
import app.camera4.FocusMode
import app.camera4.ResolutionOption
import app.camera4.TimerMode
import app.camera4.WhiteBalanceMode
import model.PhotoSize
import app.grid.GridMode
import java.io.IOException

fun getPathFromUri(context: Context, uri: Uri): String {
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    // A null cursor or an empty result skips the return and reaches the IOException below, so
    // callers must handle that exception.
    context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            return cursor.getString(columnIndex)
        }
    }
    throw IOException("Unable to get file path from URI")
}

/**
 * Reads the persisted grid-mode index. Returns `defaultMode` when the stored index falls
 * outside the enum's range.
 */
fun getSavedGridMode(context: Context, defaultMode: GridMode): GridMode {
    val idx = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getInt("VALUE_GRID", defaultMode.ordinal)
    return GridMode.entries.getOrNull(idx) ?: defaultMode
}

fun getSavedRatio(context: Context): AspectRatio {
    val defaultMode = AspectRatio.FULL
    val idx = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getInt("VALUE_RATIO", AspectRatio.FULL.ordinal)
    // getOrNull turns a negative or stale ordinal into null, which falls back to FULL instead of
    // throwing.
    return AspectRatio.entries.getOrNull(idx) ?: defaultMode
}

fun getSavedResolution(context: Context): ResolutionOption {
    val defaultMode = ResolutionOption.RES_1080P
    val idx = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getInt("VALUE_RESOLUTION", defaultMode.ordinal)
    return ResolutionOption.entries.getOrNull(idx) ?: defaultMode
}

fun getSavedPhotoResolution(context: Context): PhotoSize {
    val defaultSize = PhotoSize(1920, 1080) // Tương đương với 1080p mặc định

    // Width and height sit under separate keys and each falls back on its own, so a saved width
    // with no saved height is paired with 1080.
    val savedWidth = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getInt("VALUE_RESOLUTION_PHOTO" + "_width", defaultSize.width)

    val savedHeight = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
        .getInt("VALUE_RESOLUTION_PHOTO" + "_height", defaultSize.height)

    return PhotoSize(savedWidth, savedHeight)
}


fun setBooleanPref(context: Context, key: String, value: Boolean) {
    val sp = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
    // With commit set to false the write is applied asynchronously, so this call returns before
    // the value reaches disk.
    sp.edit(commit = false) { putBoolean(key, value) }
}

fun saveColorFilter(context: Context, matrix: ColorMatrix?) {
    val sp = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)

    sp.edit {
        if (matrix != null) {
            // The matrix's 20 floats become one comma-joined string, and a reader must split on
            // commas to rebuild it.
            val serialized = matrix.array.joinToString(
                separator = ",",
                prefix = "",
                postfix = "",
                transform = { it.toString() })
            putString("VALUE_COLOR_FILTER", serialized)
        } else {
            remove("VALUE_COLOR_FILTER") // <== KHÔNG tạo identity, chỉ xóa key
        }
    }
}


fun resetCollageLayout(context: Context) {
    // Resets store enum ordinals, so reordering the entries of these enums changes what already
    // saved values mean.
    setIntPref(context, value = AspectMode.SQUARE.ordinal, key = "VALUE_COLLAGE")
}

fun resetFocusMode(context: Context) {
    setIntPref(context, value = FocusMode.NONE.ordinal, key = "VALUE_FOCUS")
}

fun resetTimerMode(context: Context) {
    setIntPref(context, value = TimerMode.OFF.ordinal, key = "VALUE_TIMER")
}

fun resetWhiteBalance(context: Context) {
    setIntPref(context, value = WhiteBalanceMode.DEFAULT.ordinal, key = "VALUE_WB")
}

fun setIntPref(context: Context, value: Int, key: String) {
    val sp = context.getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
    // The edit block's default is an asynchronous apply, matching setBooleanPref.
    sp.edit { putInt(key, value) }
}
