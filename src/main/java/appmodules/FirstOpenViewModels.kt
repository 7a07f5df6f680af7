/*
 * Registers the language screen's view model with Koin, built without arguments.
 */
package appmodules

import app.editor.click.LanguageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val firstOpenViewModelModule = module {
    viewModel { LanguageViewModel() }
}
