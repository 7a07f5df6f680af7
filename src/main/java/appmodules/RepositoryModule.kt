/*
 * Registers one shared CameraRepository, its argument resolved from Koin by type.
 */
package appmodules

import app.repository.CameraRepository
import org.koin.dsl.module

val repositoryModule = module {
    single { CameraRepository(get()) }
}
