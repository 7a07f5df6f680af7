/*
 * When invoked as a function, suspends on the repository service's fetch with the stored query.
 */
package app.network2

class FetchDataAction(
    private val repository: NetworkRepository,
    private val query: String?
) {
    suspend operator fun invoke() = repository.netWorkService.fetch(
            "data",
            query,
            "1000")
}
