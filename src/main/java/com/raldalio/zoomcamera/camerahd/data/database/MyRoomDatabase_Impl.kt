/*
 * Room implementation of MyRoomDatabase for the single table tb_collage_maker. createOpenHelper
 * passes the open delegate and its identity and legacy hash strings to RoomOpenHelper, which
 * checks them against the opened file. Invalidations are tracked for tb_collage_maker alone, and
 * getCollageDao hands out one lazily built CollageDaoImpl. clearAllTables deletes every row in one
 * transaction and then compacts the file.
 */
package com.raldalio.zoomcamera.camerahd.data.database

import app.dao.CollageDao
import app.dao.CollageDaoImpl
import camera.database.MyRoomOpenDelegate

import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class MyRoomDatabase_Impl : MyRoomDatabase() {
  private val _collageDao: Lazy<CollageDao> = lazy {
    CollageDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, MyRoomOpenDelegate(this), "4247d51881ab95c9c00e261a51ea0a33", "36095f298cb9cfb9512778eaa545cc74")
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
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_collage_maker")
  }

  public override fun clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // On API 21 and later, foreign-key violations are only checked at commit, so rows can be
    // deleted in any order. Older versions disable the checks outside the transaction instead.
    val _supportsDeferForeignKeys: Boolean = SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      _db.execSQL("DELETE FROM `tb_collage_maker`")
      super.setTransactionSuccessful()
    } finally {
      // Ends the transaction whether or not the delete succeeded, and commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // The checkpoint writes WAL content back into the main file so VACUUM can shrink it. VACUUM
      // is skipped inside an enclosing transaction, where SQLite would reject it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: LinkedHashMap<Class<*>, List<Class<*>>> = LinkedHashMap<Class<*>, List<Class<*>>>()
    // Lists the type converter classes CollageDaoImpl needs, so Room can check that each one was
    // supplied.
    _typeConvertersMap.put(CollageDao::class.java, CollageDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below stay empty.
   */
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

  public override fun getCollageDao(): CollageDao = _collageDao.value
}
