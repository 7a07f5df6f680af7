/*
 * Loads named data of kind 3 or kind 2 by running a NamedLambda with that name and kind through
 * ViewUtils.executeInDatabase with flags true and false, then submits the result to loadingState;
 * the two functions differ only in kind.
 */
package app.dispatch

import app.core.ViewUtils
import app.dao.CameraDaoImpl
import app.delayed.NamedLambda

suspend fun PhotoDetailViewModel.loadNamedPageOfKind3(name: String) {
    loadingState.submit(
        ViewUtils.executeInDatabase(
            (repository.cameraDao as CameraDaoImpl).database,
            true,
            false,
            NamedLambda(name, 3)
        )
    )
}

suspend fun PhotoDetailViewModel.loadNamedPageOfKind2(name: String) {
    loadingState.submit(
        ViewUtils.executeInDatabase(
            (repository.cameraDao as CameraDaoImpl).database,
            true,
            false,
            NamedLambda(name, 2)
        )
    )
}
