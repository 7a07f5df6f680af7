package camera.database

import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase_Impl
import d3.m_2
import f0.c_2
import x2.p0_2

/**
 * Internal open callback that triggers Room database creation and migration logic.
 */
internal class MyRoomOpenDelegate(
    private val database: MyRoomDatabase_Impl,
) : p0_2(
    1,
    "4247d51881ab95c9c00e261a51ea0a33",
    "36095f298cb9cfb9512778eaa545cc74"
) {
    /**
     * The hash written to room_master_table equals the first hash given to the constructor. The
     * table SQL must stay in step with the columns listed in g.
     */
    override fun a(connection: g3.a_2) {
        c_2.o(
            connection,
            "CREATE TABLE IF NOT EXISTS `tb_collage_maker` (`id` INTEGER PRIMARY KEY" +
                    " AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imgUrl` TEXT NOT NULL," +
                    " `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER" +
                    " NOT NULL, `originalPath` TEXT)"
        )
        c_2.o(
            connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
        )
        c_2.o(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, '4247d51881ab95c9c00e261a51ea0a33')"
        )
    }

    override fun b(connection: g3.a_2) {
        // This drops tb_collage_maker, so every stored row is lost.
        c_2.o(connection, "DROP TABLE IF EXISTS `tb_collage_maker`")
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
        val columnsTbCollageMaker = mutableMapOf<String, m_2.a_2>()
        // The entries must mirror the CREATE TABLE statement in a. Only id, the primary key, has 1
        // as the fourth argument.
        columnsTbCollageMaker["id"] = m_2.a_2("id", "INTEGER", true, 1, null,
            1)
        columnsTbCollageMaker["name"] = m_2.a_2("name", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["imgUrl"] = m_2.a_2("imgUrl", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["type"] = m_2.a_2("type", "TEXT", true, 0, null,
            1)
        columnsTbCollageMaker["favorite"] = m_2.a_2("favorite", "INTEGER", true, 0,
            null, 1)
        columnsTbCollageMaker["savedTime"] = m_2.a_2("savedTime", "INTEGER", true, 0,
            null, 1)
        // originalPath is the only column declared without NOT NULL, so it is the only one with
        // false here.
        columnsTbCollageMaker["originalPath"] = m_2.a_2("originalPath", "TEXT", false, 0,
            null, 1)
        // Both sets stay empty because the expected table declares no foreign keys and no indices.
        val foreignKeysTbCollageMaker = mutableSetOf<m_2.c_2>()
        val indicesTbCollageMaker = mutableSetOf<m_2.d_2>()
        val infoTbCollageMaker = m_2("tb_collage_maker", columnsTbCollageMaker,
            foreignKeysTbCollageMaker, indicesTbCollageMaker)
        val existingTbCollageMaker = m_2.b_2.a(connection, "tb_collage_maker")
        // On a mismatch it returns false with the expected and found layouts in the message.
        // Otherwise it returns true with no message.
        if (infoTbCollageMaker != existingTbCollageMaker) {
            return p0_2.a_2(false,
                "tb_collage_maker(com.raldalio.zoomcamera.camerahd.data.database.model.CollageMakerModel).\n Expected:\n" +
                        infoTbCollageMaker + "\n Found:\n" + existingTbCollageMaker)
        }
        return p0_2.a_2(true, null)
    }
}
