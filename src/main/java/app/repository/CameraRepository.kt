package app.repository

import app.dao.CameraDao

/**
 * Holds only the DAO; no operations are declared here.
 */
class CameraRepository(
    private val cameraDao: CameraDao,
)
