package com.raldalio.zoomcamera.camerahd.gallery

import org.robolectric.RuntimeEnvironment
import app.repository.CameraRepository
import appmodules.galleryViewModelModule
import appmodules.repositoryModule
import com.raldalio.zoomcamera.camerahd.di.getDatabaseModule
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import java.io.File

// Starts the app's own Koin modules for the data layer and saves rows as the camera save does.
object GalleryTestKoin {
    fun start() {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(repositoryModule, getDatabaseModule(), galleryViewModelModule)
        }
    }

    fun save(name: String, type: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText("x") }
        runBlocking { GlobalContext.get().get<CameraRepository>().downloadImage(file.path, type) {} }
        return file.path
    }

    // Room runs on its own executors: let the main looper take their posts until the check holds.
    fun waitFor(check: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
    }
}
