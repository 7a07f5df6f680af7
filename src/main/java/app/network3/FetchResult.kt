package app.network3

import app.collage2.DataApp
import app.network2.FetchDataAction

sealed class FetchResult {
    class Success(val dataApp: DataApp) : FetchResult()
    class Failure(val error: Exception) : FetchResult()
}

/**
 * Runs the fetch; an unreachable server or an unreadable answer is a Failure.
 */
suspend fun executeFetch(action: FetchDataAction): FetchResult = try {
    FetchResult.Success(action())
} catch (e: Exception) {
    FetchResult.Failure(e)
}
