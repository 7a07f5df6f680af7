/*
 * Room database base class whose single member hands out the camera DAO.
 */
package com.raldalio.zoomcamera.camerahd.data.database;

import androidx.room.RoomDatabase;

import app.dao.CameraDao;

public abstract class CameraRoomDatabase extends RoomDatabase {
    public abstract CameraDao cameraDao();
}
