/*
 * Implements CameraRoomDatabase on Room for the single table tb_camera. The open helper wraps an
 * open delegate and two hash strings, which RoomOpenHelper compares with what is stored in the
 * database file. The invalidation tracker watches tb_camera, and the DAO is built lazily against
 * this database. clearAllTables empties the table inside a transaction, then checkpoints and
 * vacuums the file.
 */
package com.raldalio.zoomcamera.camerahd.data.database

import app.dao.CameraDao
import app.dao.CameraDaoImpl
import camera.database.CameraRoomOpenDelegate

import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class CameraRoomDatabase_Impl : CameraRoomDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to cameraDao() share one
   * CameraDaoImpl.
   */
  private val _cameraDao: Lazy<CameraDao> = lazy {
    CameraDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, CameraRoomOpenDelegate(this), "cb5247130e2cddc61df5375cec3396ef", "cd8620bb9df6d4098f879ce4d9db2d98")
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build())
  }

  public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
    mDatabase = db
    super.internalInitInvalidationTracker(db)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // Empty shadow-table and view maps mean observers are notified only for changes to tb_camera.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_camera")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val _supportsDeferForeignKeys: Boolean = SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      _db.execSQL("DELETE FROM `tb_camera`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if the DELETE fails: without setTransactionSuccessful the transaction rolls
      // back. Foreign keys are then turned back on for old platforms.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. The FULL checkpoint before it moves WAL pages into the main file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: LinkedHashMap<Class<*>, List<Class<*>>> = LinkedHashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CameraDao::class.java, CameraDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: LinkedHashSet<Class<out AutoMigrationSpec>> =
        LinkedHashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun cameraDao(): CameraDao = _cameraDao.value
}
