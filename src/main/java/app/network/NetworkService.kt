package app.network

import app.collage2.DataApp
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The catalogue server's API: the rows of a table whose `where` filter matches, in the `list`
 * envelope of DataApp.
 */
interface NetworkService {
    @GET("{table}")
    suspend fun fetch(@Path("table") table: String, @Query("where") where: String?, @Query("limit") limit: String): DataApp
}
