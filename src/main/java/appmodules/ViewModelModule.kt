/*
 * Gathers five modules into one, so loading it loads them all.
 */
package appmodules

import org.koin.dsl.module

val viewModelModule = module {
    includes(firstOpenViewModelModule, galleryViewModelModule, catalogueModule, editorViewModelModule, collageViewModelModule)
}
