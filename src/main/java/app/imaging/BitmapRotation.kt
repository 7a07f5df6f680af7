package app.imaging

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/** The matrix that turns a capture upright from its EXIF orientation; a front-lens capture is mirrored back. */
fun computeRotation(exifOrientation: Int, lensFacingFront: Boolean): Matrix {
    val matrix = Matrix()
    when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> matrix.postRotate(270f)
    }
    if (lensFacingFront) matrix.postScale(-1f, 1f)
    return matrix
}

fun rotateBitmap(bitmap: Bitmap, matrix: Matrix): Bitmap =
    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
