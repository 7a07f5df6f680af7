/*
 * Runs ModuleLambda 28 or 29 through ViewUtils.executeInDatabase on the DAO's database with flags
 * true and false, submitting the result to messages or loadingState respectively.
 */
package app.dispatch

import app.core.ViewUtils
import app.dao.CameraDaoImpl

suspend fun PhotoDetailViewModel.loadMessagePages() {
    messages.submit(
        ViewUtils.executeInDatabase(
            (repository.cameraDao as CameraDaoImpl).database,
            true,
            false,
            ModuleLambda(28)
        )
    )
}

suspend fun PhotoDetailViewModel.loadLoadingPages() {
    loadingState.submit(
        ViewUtils.executeInDatabase(
            (repository.cameraDao as CameraDaoImpl).database,
            true,
            false,
            ModuleLambda(29)
        )
    )
}
