/*
 * Builds the Retrofit `NetworkService` used for network calls, on an OkHttp client with a request
 * interceptor, a logging interceptor and one-minute connect, read and write timeouts. Bodies are
 * converted to and from JSON with Gson.
 */
package app.network

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientFactory {
    /**
     * The server is the setting "catalogue.url" (a system property). Each call builds a new client and Retrofit instance.
     */
    fun createApi() : NetworkService {
        val loggingInterceptor =  HttpLoggingInterceptor().apply {
           // At level NONE the logging interceptor prints nothing, though it stays in the chain.
           level = HttpLoggingInterceptor.Level.NONE
        }
        val requestInterceptor = RequestInterceptor()

        val client = OkHttpClient.Builder().apply {
            // Interceptors run in the order they are added, so `RequestInterceptor` sees each
            // request before the logging interceptor does.
            addInterceptor(requestInterceptor)
            addInterceptor(loggingInterceptor)
            connectTimeout(1, TimeUnit.MINUTES)
            readTimeout(1, TimeUnit.MINUTES)
            writeTimeout(1, TimeUnit.MINUTES)
        }.build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("catalogue.url", "http://localhost:8080/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(NetworkService::class.java)


    }
}
