/*
 * Room access to tb_collage_maker rows: insert or replace, delete, repoint one row's originalPath
 * by id, and list the rows of one type.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.models.CollageMakerModel

@Dao
interface CollageDao {
    /**
     * An existing primary key is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: CollageMakerModel)

    @Delete
    suspend fun delete(data: CollageMakerModel)

    @Query("UPDATE tb_collage_maker SET originalPath = :originalPath WHERE id = :id")
    suspend fun updateOriginalPath(originalPath: String, id: Long)

    /**
     * No ORDER BY, so rows come back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM tb_collage_maker WHERE type = :type")
    suspend fun getByType(type: String): List<CollageMakerModel>
}
