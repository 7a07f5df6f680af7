/*
 * Registers, in Koin, one shared ContentCache and one shared ContentRepository, each built by a
 * numbered ComponentModule, and the AI-art view model.
 */
package appmodules

import app.border.AiArtViewModel
import app.cache.ContentCache
import app.repository.ContentRepository
import di.ComponentModule
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The online catalogue (backgrounds, frames, stickers) and its on-disk cache.
val catalogueModule = module {
    single { ComponentModule(0)(this, it) as ContentCache }
    single { ComponentModule(1)(this, it) as ContentRepository }
    // get() fills the second constructor argument by type from the registered definitions.
    viewModel { AiArtViewModel(androidApplication(), get()) }
}
