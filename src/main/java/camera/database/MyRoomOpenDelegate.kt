/*
 * Tells Room how to create, open and check a database that holds the single table tb_collage_maker
 * at schema version 1. createAllTables builds that table and the master table that stores the
 * schema identity hash. onOpen starts change tracking on the owning database object.
 * onValidateSchema describes the seven expected columns and compares them with what SQLite
 * reports, failing with both layouts in the message on any difference. dropAllTables removes only
 * the data table.
 */
package camera.database

import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase_Impl
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Internal open callback that triggers Room database creation and migration logic.
 */
internal class MyRoomOpenDelegate(
    private val database: MyRoomDatabase_Impl,
) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(connection: SupportSQLiteDatabase) {
        // originalPath is the only nullable column; the other six are NOT NULL, which the
        // validation entries below must mirror.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `tb_collage_maker` (`id` INTEGER PRIMARY KEY" +
                    " AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imgUrl` TEXT NOT NULL," +
                    " `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER" +
                    " NOT NULL, `originalPath` TEXT)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
        )
        // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
        // overwrites the stored hash instead of failing on a duplicate key.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, '4247d51881ab95c9c00e261a51ea0a33')"
        )
    }

    override fun dropAllTables(connection: SupportSQLiteDatabase) {
        // room_master_table is left in place; only the data table is dropped.
        connection.execSQL("DROP TABLE IF EXISTS `tb_collage_maker`")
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
        val columnsTbCollageMaker = mutableMapOf<String, TableInfo.Column>()
        // Arguments are name, type, not-null flag, primary-key position (1 only for id), default
        // value and origin; each must match what SQLite reports.
        columnsTbCollageMaker["id"] = TableInfo.Column("id", "INTEGER", true, 1, null,
            1)
        columnsTbCollageMaker["name"] = TableInfo.Column("name", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["imgUrl"] = TableInfo.Column("imgUrl", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["type"] = TableInfo.Column("type", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["favorite"] = TableInfo.Column("favorite", "INTEGER", true, 0,
            null, 1)
        columnsTbCollageMaker["savedTime"] = TableInfo.Column("savedTime", "INTEGER", true, 0,
            null, 1)
        // notNull is false here to match the nullable originalPath column in createAllTables;
        // setting it true would fail validation against a freshly created table.
        columnsTbCollageMaker["originalPath"] = TableInfo.Column("originalPath", "TEXT", false, 0,
            null, 1)
        val foreignKeysTbCollageMaker = mutableSetOf<TableInfo.ForeignKey>()
        val indicesTbCollageMaker = mutableSetOf<TableInfo.Index>()
        val infoTbCollageMaker = TableInfo("tb_collage_maker", columnsTbCollageMaker,
            foreignKeysTbCollageMaker, indicesTbCollageMaker)
        // Reads the live table through SQLite; a difference in any column, foreign key or index
        // makes the comparison fail and returns both layouts for diagnosis.
        val existingTbCollageMaker = TableInfo.read(connection, "tb_collage_maker")
        if (infoTbCollageMaker != existingTbCollageMaker) {
            return RoomOpenHelper.ValidationResult(false,
                "tb_collage_maker(com.raldalio.zoomcamera.camerahd.data.database.model.CollageMakerModel).\n Expected:\n" +
                        infoTbCollageMaker + "\n Found:\n" + existingTbCollageMaker)
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
