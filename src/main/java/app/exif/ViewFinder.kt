/*
 * Maps a capture's rotation and front-lens mirroring onto the EXIF orientation constant that
 * describes it.
 */
package app.exif

import androidx.exifinterface.media.ExifInterface

object ViewFinder {
    /** EXIF orientation tag for a capture rotated by [rotationDegrees] (0/90/180/270), mirrored for the front lens. */
    fun computeExifOrientation(rotationDegrees: Int, mirrored: Boolean): Int = when {
        // Each angle has a plain and a mirrored case; mirroring adds a horizontal flip, so 180
        // mirrored gives FLIP_VERTICAL and 90 mirrored gives TRANSPOSE.
        rotationDegrees == 0 && !mirrored -> ExifInterface.ORIENTATION_NORMAL
        rotationDegrees == 0 -> ExifInterface.ORIENTATION_FLIP_HORIZONTAL
        rotationDegrees == 180 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_180
        rotationDegrees == 180 -> ExifInterface.ORIENTATION_FLIP_VERTICAL
        rotationDegrees == 90 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_90
        rotationDegrees == 90 -> ExifInterface.ORIENTATION_TRANSPOSE
        rotationDegrees == 270 && !mirrored -> ExifInterface.ORIENTATION_ROTATE_270
        // Any other angle, such as -90 or 360, is not normalised and falls through to UNDEFINED.
        rotationDegrees == 270 -> ExifInterface.ORIENTATION_TRANSVERSE
        else -> ExifInterface.ORIENTATION_UNDEFINED
    }
}
