package appmodules

import app.border.CropViewModel
import app.border.MainViewModel
import app.border.StickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val collageViewModelModule = module {
    viewModel { MainViewModel() }
    viewModel { CropViewModel() }
    viewModel { StickerViewModel() }
}
