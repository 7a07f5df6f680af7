package app.editor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.view.ViewGroup
import kotlin.math.round
import kotlin.math.sqrt

/**
 * Base for a drawable layer. The layer draws in its own coordinates, 0..width by 0..height, and
 * `matrix` maps them into view coordinates.
 */
abstract class BaseComponent(
    var id: String = System.currentTimeMillis().toString(),
    var visible: Boolean = true,
    var locked: Boolean = false,
    var movable: Boolean = true,
    var scalable: Boolean = true,
    var rotatable: Boolean = true
) {

    var selected: Boolean = false // Trạng thái được chọn

    val matrix: Matrix = Matrix()

    var enabled: Boolean = true

    // Bộ đệm dùng chung để đọc các giá trị của ma trận
    val matrixValues: FloatArray = FloatArray(9)

    // Phương thức để xác định thẻ có chứa điểm chạm hay không
    fun containsPoint(x: Float, y: Float): Boolean {
        // Tạo một ma trận chuyển đổi ngược với góc quay của thẻ
        val rotationMatrix = Matrix()
        // Only the rotation is undone, so translation and scale stay in the result. After this the
        // layer's box is axis-aligned and the touch can be tested against a plain rectangle.
        rotationMatrix.postRotate(-rotation)

        val mappedCorners = FloatArray(8)
        transformPoints(mappedCorners, corners)

        // Xoay các điểm của thẻ ngược với góc quay để đảm bảo rotate chính xác
        val unrotatedCorners = FloatArray(8)
        rotationMatrix.mapPoints(unrotatedCorners, mappedCorners)

        // Tính toán hình chữ nhật chứa các điểm đã xoay
        val rect = RectF()
        // The rectangle starts inverted, with left and top at +inf and right and bottom at -inf,
        // so the first corner sets all four edges.
        rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        // i takes the values 1, 3, 5, 7, so (i-1, i) reads the x,y pair of each of the four
        // corners.
        for (i in 1..8 step 2) {
            // Làm tròn tọa độ tới một chữ số thập phân
            val mx = round(unrotatedCorners[i - 1] * 10) / 10f
            val my = round(unrotatedCorners[i] * 10) / 10f
            rect.left = rect.left.coerceAtMost(mx)
            rect.top = rect.top.coerceAtMost(my)
            rect.right = rect.right.coerceAtLeast(mx)
            rect.bottom = rect.bottom.coerceAtLeast(my)
        }
        rect.sort()

        // Chuyển đổi điểm chạm vào ma trận quay ngược
        val point = FloatArray(2) { 0f }
        // The touch point gets the same inverse rotation, so the point and the rectangle are
        // compared in one frame.
        rotationMatrix.mapPoints(point, floatArrayOf(x, y))

        // Lấy tọa độ đã biến đổi của điểm chạm
        var pointX = point[0]
        var pointY = point[1]

        Log.v("tag111", "contain: $rect $pointX $pointY")
        // Kiểm tra xem điểm chạm có nằm trong hình chữ nhật đã xoay của thẻ không
        return rect.contains(pointX, pointY)
    }

    abstract fun newInstance(context: Context): BaseComponent

    /**
     * Only `selected` and `visible` are carried over. Everything else, including the matrix and
     * the lock and transform flags, is whatever `newInstance` sets.
     */
    open fun copy2(context: Context): BaseComponent {
        val tagView = newInstance(context)
        tagView.selected = this.selected
        tagView.visible = this.visible
        return tagView
    }

    // Phương thức để duplicate một thẻ
    open fun duplicate(context: Context): BaseComponent {
        // The copy gets a new id, taken from the current time in milliseconds.
        val copy = copy2(context)
        // Tạo một id mới cho thẻ mới
        copy.id = System.currentTimeMillis().toString()
        return copy
    }

    abstract fun onDraw(canvas: Canvas) // Phương thức trừu tượng để vẽ

    open fun onAttached(container: ViewGroup) {
        // Mặc định không làm gì. Subclass có thể ghi đè để xử lý riêng.
    }

    /**
     * Save and restore keep this layer's matrix from applying to layers drawn after it.
     */
    open fun draw(canvas: Canvas) {
        // Lưu trạng thái của Canvas
        canvas.save()

        // Áp dụng ma trận vào Canvas
        canvas.concat(this.matrix)

        onDraw(canvas)

        // Khôi phục trạng thái của Canvas
        canvas.restore()
    }

    abstract val width: Float
    abstract val height: Float

    /**
     * For postRotate(30) the matrix holds scaleX = cos 30 and skewX = -sin 30. atan2(-0.5, 0.866)
     * gives -30°, and negating it returns 30.
     */
    val rotation: Float
        get() {
            // The shared buffer is overwritten by both `rotation` and `scale`, so its contents are
            // valid only right after a read.
            val mValues = matrixValues

            matrix.getValues(mValues)
            val angle = Math.atan2(mValues[Matrix.MSKEW_X].toDouble(), mValues[Matrix.MSCALE_X].toDouble())
            return Math.toDegrees(-angle).toFloat()
        }

    /**
     * Corners are x,y pairs in clockwise order from the local origin, eight floats in all.
     */
    open val corners: FloatArray
        get() = floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height)

    fun getCenter(dst: PointF) {
        val halfWidth = width / 2f
        val halfHeight = height / 2f

        val originalPoint = floatArrayOf(halfWidth, halfHeight)
        val transformedPoint = FloatArray(2)

        matrix.mapPoints(transformedPoint, originalPoint)
        dst.set(transformedPoint[0], transformedPoint[1])
    }

    /**
     * `dst` needs at least as many floats as `src`.
     */
    fun transformPoints(dst: FloatArray, src: FloatArray) {
        dst.fill(0f)
        matrix.mapPoints(dst, src)
    }

    /**
     * This is the length of the mapped x axis, so it does not depend on rotation. With scale 2
     * rotated 90°, scaleX is 0 and skewY is 2, which gives 2.
     */
    val scale: Float
        get() {
            val mValues = matrixValues

            matrix.getValues(mValues)
            val scaleX = mValues[Matrix.MSCALE_X]
            val skewY = mValues[Matrix.MSKEW_Y]
            return sqrt((scaleX * scaleX + skewY * skewY).toDouble()).toFloat()
        }
}
