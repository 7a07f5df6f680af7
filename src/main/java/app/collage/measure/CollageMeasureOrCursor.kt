/*
 * Packs three unrelated behaviors behind one four-argument function type, selected by the mode
 * given at construction. Modes 0 and 1 read per-row or per-column view counts from source and give
 * each image view of the layout an exact cell size, walking the views in list order with one
 * running index. Any other mode treats source as a query whose arguments are bound onto the given
 * SQLiteQuery before a cursor over it is returned. Every argument is cast unchecked, so a wrong
 * type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.collage.measure

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.View.MeasureSpec
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

/**
 * Modes 0 and 1 measure collage image views by rows or columns of [source] counts;
 * any other mode acts as a cursor factory that binds [source] to the query.
 */
class CollageMeasureOrCursor(@JvmField val source: Any?, @JvmField val mode: Int) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val rows = source as List<Number>
                val layout = p1 as DynamicPhotoLayout
                val width = p2 as Int
                val height = p3 as Int
                val spacing = p4 as Int
                val rowCount = rows.size
                // All rows share one height: with height 500, spacing 10 and three rows, (500 -
                // 20) / 3 = 160. An empty source list divides by zero and throws
                // ArithmeticException.
                val rowHeight = (height - (rowCount - 1) * spacing) / rowCount
                var index = 0
                for (rowIndex in 0 until rowCount) {
                    val colsInRow = rows[rowIndex].toInt()
                    // Each row splits the width by its own count, so width 1000, spacing 10 and 4
                    // columns give cells 970 / 4 = 242 wide; integer division drops the remainder.
                    val cellWidth = (width - (colsInRow - 1) * spacing) / colsInRow
                    for (col in 0 until colsInRow) {
                        // The index carries on across rows. getOrNull skips positions past the end
                        // of the list, and views after the counted total are left unmeasured.
                        val view = layout.imageViews.getOrNull(index++)
                        view?.measure(
                            MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY),
                        )
                    }
                }
                return Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val columns = source as List<Number>
                val layout = p1 as DynamicPhotoLayout
                val width = p2 as Int
                val height = p3 as Int
                val spacing = p4 as Int
                val colCount = columns.size
                // Mirrors mode 0: all columns share one width, and each column splits the height
                // by its own count.
                val cellWidth = (width - (colCount - 1) * spacing) / colCount
                var index = 0
                for (colIndex in 0 until colCount) {
                    val rowsInCol = columns[colIndex].toInt()
                    val cellHeight = (height - (rowsInCol - 1) * spacing) / rowsInCol
                    for (row in 0 until rowsInCol) {
                        val view = layout.imageViews.getOrNull(index++)
                        view?.measure(
                            MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY),
                        )
                    }
                }
                return Unit
            }

            else -> {
                val consumer = source as SupportSQLiteQuery
                val db = p1 as SQLiteDatabase?
                val masterQuery = p2 as SQLiteCursorDriver?
                val table = p3 as String?
                val wrapper = p4 as SQLiteQuery?
                consumer.bindTo(FrameworkSQLiteProgram(wrapper!!))
                return SQLiteCursor(masterQuery, table, wrapper)
            }
        }
    }
}
