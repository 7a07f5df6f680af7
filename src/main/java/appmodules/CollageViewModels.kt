/*
 * Declares the collage screens' seven Koin view models; each is built without arguments, so none
 * depends on another definition, and each is kept by its owner's ViewModelStore.
 */
package appmodules

import app.border.BorderColorViewModel
import app.border.CropViewModel
import app.border.LayoutImagesViewModel
import app.border.MainViewModel
import app.border.ObservableViewModel
import app.border.StateViewModel
import app.border.StickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val collageViewModelModule = module {
    viewModel { MainViewModel() }
    viewModel { CropViewModel() }
    viewModel { StickerViewModel() }
    viewModel { LayoutImagesViewModel() }
    viewModel { ObservableViewModel() }
    viewModel { BorderColorViewModel() }
    viewModel { StateViewModel() }
}
