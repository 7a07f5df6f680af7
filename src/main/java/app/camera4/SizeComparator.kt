package app.camera4

import android.util.Size

/** Orders sizes by pixel area, smallest first. */
class SizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        java.lang.Long.signum(a.width.toLong() * a.height - b.width.toLong() * b.height)
}
