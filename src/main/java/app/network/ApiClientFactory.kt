package app.network

import app.api.NetworkApi
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientFactory {
    /**
     * Each call builds a new client and Retrofit instance.
     */
    fun createApi() : NetworkApi {
        val loggingInterceptor =  HttpLoggingInterceptor().apply {
           level = HttpLoggingInterceptor.Level.NONE
        }
        val requestInterceptor = RequestInterceptor()

        val client = OkHttpClient.Builder().apply {
            // Added before the logger so a log would show the request after RequestInterceptor
            // changes it; level NONE keeps logging off.
            addInterceptor(requestInterceptor)
            addInterceptor(loggingInterceptor)
            connectTimeout(1, TimeUnit.MINUTES)
            readTimeout(1, TimeUnit.MINUTES)
            writeTimeout(1, TimeUnit.MINUTES)
        }.build()
        return Retrofit.Builder()
            .baseUrl("https://api.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(NetworkApi::class.java)


    }
}
