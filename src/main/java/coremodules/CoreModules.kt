/*
 * Declares Koin singletons: an OkHttp client logging basic request and response lines, a Retrofit
 * instance built on it with Gson, and app preferences bound to the Android context.
 */
package coremodules

import app.storage.AppPreferences
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        val interceptor = HttpLoggingInterceptor()
        // Set before the interceptor is handed to the builder.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        OkHttpClient.Builder().addInterceptor(interceptor).build()
    }
    single {
        // Takes the single client above from Koin, so both share one instance.
        Retrofit.Builder()
            .baseUrl("")
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
}

val storageModule = module {
    single { AppPreferences(androidContext()) }
}
