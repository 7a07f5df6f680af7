/*
 * Tells Room how to create, open and check a database that holds the single table tb_camera at
 * schema version 1. createAllTables builds tb_camera and the master table that stores the schema
 * identity hash. onOpen starts change tracking on the owning database object. onValidateSchema
 * compares the declared column layout with the one SQLite reports and returns a failure message
 * that shows both layouts when they differ.
 */
package camera.database

import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase_Impl
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Internal open callback that triggers Room database creation and migration logic.
 */
internal class CameraRoomOpenDelegate(
    private val database: CameraRoomDatabase_Impl,
) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(connection: SupportSQLiteDatabase) {
        // Every column is NOT NULL and id auto-increments, so validation below marks all five
        // columns as not-null and only id as primary key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `tb_camera` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL," +
                    " `savedTime` INTEGER NOT NULL)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
        )
        // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
        // overwrites the stored hash instead of failing on a duplicate key.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, 'cb5247130e2cddc61df5375cec3396ef')"
        )
    }

    override fun dropAllTables(connection: SupportSQLiteDatabase) {
        // Only tb_camera is dropped; room_master_table stays in place.
        connection.execSQL("DROP TABLE IF EXISTS `tb_camera`")
    }

    override fun onCreate(connection: SupportSQLiteDatabase) {
    }

    override fun onOpen(connection: SupportSQLiteDatabase) {
        // This runs on every open, so change tracking is tied to each new connection before
        // queries use it.
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(connection: SupportSQLiteDatabase) {
        // Runs after any migration step, removing FTS sync triggers that would otherwise remain
        // behind.
        dropFtsSyncTriggers(connection)
    }

    // Compares the expected table layout with the one found in the database
    override fun onValidateSchema(
        connection: SupportSQLiteDatabase,
    ): RoomOpenHelper.ValidationResult {
        val columnsTbCamera = mutableMapOf<String, TableInfo.Column>()
        // Arguments are name, type, not-null flag, primary-key position (1 for id, 0 elsewhere),
        // default value and origin; each must match TableInfo.read exactly, or validation fails.
        columnsTbCamera["id"] = TableInfo.Column("id", "INTEGER", true, 1,
            null, 1)
        columnsTbCamera["imgUrl"] = TableInfo.Column("imgUrl", "TEXT", true, 0,
            null, 1)
        columnsTbCamera["type"] = TableInfo.Column("type", "TEXT", true, 0, null,
            1)
        columnsTbCamera["favorite"] = TableInfo.Column("favorite", "INTEGER", true, 0,
            null, 1)
        columnsTbCamera["savedTime"] = TableInfo.Column("savedTime", "INTEGER", true, 0,
            null, 1)
        val foreignKeysTbCamera = mutableSetOf<TableInfo.ForeignKey>()
        val indicesTbCamera = mutableSetOf<TableInfo.Index>()
        val infoTbCamera = TableInfo("tb_camera", columnsTbCamera, foreignKeysTbCamera,
            indicesTbCamera)
        // Reads the live table through SQLite; a difference in any column, foreign key or index
        // makes the two TableInfo values unequal.
        val existingTbCamera = TableInfo.read(connection, "tb_camera")
        if (infoTbCamera != existingTbCamera) {
            return RoomOpenHelper.ValidationResult(false,
                "tb_camera(com.raldalio.zoomcamera.camerahd.data.database.model.CameraModel).\n Expected:\n" +
                        infoTbCamera + "\n Found:\n" + existingTbCamera)
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
