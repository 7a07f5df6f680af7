/*
 * Room data access for camera records in tb_camera: insert, delete and update whole rows, set the
 * favourite flag by id, and read all rows, the recent ones or those of one type.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.models.CameraModel

@Dao
interface CameraDao {
    /**
     * REPLACE means inserting a row whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: CameraModel)

    @Delete
    suspend fun delete(data: CameraModel)

    @Update
    suspend fun update(data: CameraModel)

    /**
     * Changes only the favourite column; an id with no row updates nothing.
     */
    @Query("UPDATE tb_camera SET favorite = :favorite WHERE id = :id")
    suspend fun updateFavorite(favorite: Boolean, id: Long)

    @Query("SELECT * FROM tb_camera")
    suspend fun getAll(): List<CameraModel>

    /**
     * The ten rows with the highest ids, highest first; fewer when the table holds fewer.
     */
    @Query("SELECT * FROM tb_camera ORDER BY id DESC LIMIT 10")
    suspend fun getRecent(): List<CameraModel>

    @Query("SELECT * FROM tb_camera WHERE type = :type ORDER BY savedTime DESC")
    suspend fun getByType(type: String): List<CameraModel>

    /**
     * favorite = 1 because Room stores booleans in SQLite as integers.
     */
    @Query("SELECT * FROM tb_camera WHERE type = :type AND favorite = 1 ORDER BY savedTime DESC")
    suspend fun getFavoriteByType(type: String): List<CameraModel>
}
