/*
 * Registers the photo editor's view models with Koin.
 */
package appmodules

import app.adjust.AdjustViewModel
import app.border.BorderColorViewModel
import app.border.DrawingViewModel
import app.border.FilterViewModel
import app.textstyle.CaptureState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The photo editor's view models (ModuleLambda 7 / ServiceDefinition 8).
val editorViewModelModule = module {
    viewModel { AdjustViewModel() }
    // Factories, so each request builds a new instance rather than reusing one held by a
    // ViewModelStore.
    factory { FilterViewModel() }
    factory { DrawingViewModel() }
    viewModel { CaptureState() }
    viewModel { BorderColorViewModel() }
}
