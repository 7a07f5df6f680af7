/*
 * Registers PhotoDetailViewModel, its one argument resolved by type from Koin.
 */
package appmodules

import app.dispatch.PhotoDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val galleryViewModelModule = module {
    viewModel { PhotoDetailViewModel(get()) }
}
