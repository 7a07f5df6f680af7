/*
 * Registers CameraRoomDatabase and its CameraDao as Koin singletons. The DAO definition resolves
 * the database through get(), so every injected DAO comes from the same database instance.
 */
package com.raldalio.zoomcamera.camerahd.di

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Room

import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase
import app.dao.CameraDao

import org.koin.dsl.module

@Keep
fun getDatabaseModule() = module {

    single { provideDatabase(get()) }

    single { provideCameraDao(get()) }

}

@Keep
fun provideDatabase(context: Context): CameraRoomDatabase {
    // Uses the application context so the singleton holds no Activity.
    val instance = Room
        .databaseBuilder(context.applicationContext, CameraRoomDatabase::class.java, "CAMERA_DATABASE")
        .fallbackToDestructiveMigration()
        .build()

    return instance
}

@Keep
fun provideCameraDao(database: CameraRoomDatabase): CameraDao = database.cameraDao()
