/*
 * Declares the collage database and hands out one process-wide instance, built on the first
 * getInstance call. @Synchronized keeps two threads from building it twice, and
 * fallbackToDestructiveMigration drops the data instead of migrating on a version change.
 */
package com.raldalio.zoomcamera.camerahd.data.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.dao.CollageDao

public abstract class MyRoomDatabase() : RoomDatabase() {
  public abstract fun getCollageDao(): CollageDao

  public companion object {
    private var instance: MyRoomDatabase? = null

    @Synchronized
    public fun getInstance(context: Context): MyRoomDatabase {
      if (instance == null) {
        instance = Room.databaseBuilder(context, MyRoomDatabase::class.java,
            "DATABASE_NAME").fallbackToDestructiveMigration().build()
      }
      return instance as MyRoomDatabase
    }
  }
}
