package appmodules

import app.border.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val collageViewModelModule = module {
    viewModel { MainViewModel() }
}
