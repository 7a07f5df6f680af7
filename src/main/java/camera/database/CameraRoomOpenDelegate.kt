package camera.database

import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase_Impl
import d3.m_2
import f0.c_2
import x2.p0_2

/**
 * Internal open callback that triggers Room database creation and migration logic.
 */
internal class CameraRoomOpenDelegate(
    private val database: CameraRoomDatabase_Impl,
) : p0_2(
    1,
    "cb5247130e2cddc61df5375cec3396ef",
    "cd8620bb9df6d4098f879ce4d9db2d98"
) {
    /**
     * The hash written to room_master_table equals the first hash given to the constructor. The
     * table SQL must stay in step with the columns listed in g.
     */
    override fun a(connection: g3.a_2) {
        c_2.o(
            connection,
            "CREATE TABLE IF NOT EXISTS `tb_camera` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL," +
                    " `savedTime` INTEGER NOT NULL)"
        )
        c_2.o(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
        )
        c_2.o(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, 'cb5247130e2cddc61df5375cec3396ef')"
        )
    }

    override fun b(connection: g3.a_2) {
        // This drops tb_camera, so every stored row is lost.
        c_2.o(connection, "DROP TABLE IF EXISTS `tb_camera`")
    }

    override fun c(connection: g3.a_2) {
    }

    override fun d(connection: g3.a_2) {
        database.s(connection)
    }

    override fun e(connection: g3.a_2) {
    }

    override fun f(connection: g3.a_2) {
        c_2.l(connection)
    }

    // Compares the expected table layout with the one found in the database
    override fun g(
        connection: g3.a_2,
    ): p0_2.a_2 {
        val columnsTbCamera = mutableMapOf<String, m_2.a_2>()
        // The entries must mirror the CREATE TABLE statement in a. Only id, the primary key, has 1
        // as the fourth argument, and every column is NOT NULL there and true here.
        columnsTbCamera["id"] = m_2.a_2("id", "INTEGER", true, 1,
            null, 1)
        columnsTbCamera["imgUrl"] = m_2.a_2("imgUrl", "TEXT", true, 0,
            null, 1)
        columnsTbCamera["type"] = m_2.a_2("type", "TEXT", true, 0, null,
            1)
        columnsTbCamera["favorite"] = m_2.a_2("favorite", "INTEGER", true, 0,
            null, 1)
        columnsTbCamera["savedTime"] = m_2.a_2("savedTime", "INTEGER", true, 0,
            null, 1)
        // Both sets stay empty because the expected table declares no foreign keys and no indices.
        val foreignKeysTbCamera = mutableSetOf<m_2.c_2>()
        val indicesTbCamera = mutableSetOf<m_2.d_2>()
        val infoTbCamera = m_2("tb_camera", columnsTbCamera, foreignKeysTbCamera,
            indicesTbCamera)
        val existingTbCamera = m_2.b_2.a(connection, "tb_camera")
        // On a mismatch it returns false with the expected and found layouts in the message.
        // Otherwise it returns true with no message.
        if (infoTbCamera != existingTbCamera) {
            return p0_2.a_2(false,
                "tb_camera(com.raldalio.zoomcamera.camerahd.data.database.model.CameraModel).\n Expected:\n" +
                        infoTbCamera + "\n Found:\n" + existingTbCamera)
        }
        return p0_2.a_2(true, null)
    }
}
