/*
 * Parses a JSON array of categories into one of three lists on AiArtViewModel, then stores the raw
 * JSON through SaveJsonTask on the IO dispatcher. Parsing and posting run on the caller's
 * dispatcher before the save, so observers can receive the data before it is cached.
 */
package app.border

import android.util.Log
import app.collage2.CategoryBackground
import app.collage2.CategoryCollage
import app.collage2.CategorySticker
import app.storage.CacheRepository
import app.storage.SaveJsonTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

class LoadContentCoroutine(
    private val group: Int,
    private val json: String,
    private val viewModel: AiArtViewModel
) {
    // group 0, 1 or 2 picks the list type and the live data the parsed JSON goes to
    suspend fun load() {
        Log.d("demoTag", json)
        try {
            // Any group other than 0 or 1 is read as CategorySticker and goes to tertiaryItems.
            val type: Type = when (group) {
                0 -> object : TypeToken<ArrayList<CategoryBackground>>() {}.type
                1 -> object : TypeToken<ArrayList<CategoryCollage>>() {}.type
                else -> object : TypeToken<ArrayList<CategorySticker>>() {}.type
            }
            // Malformed JSON throws here, so nothing is posted and nothing is saved.
            val list: List<Any> = Gson().fromJson(json, type)
            when (group) {
                0 -> viewModel.primaryItems.postValue(list)
                1 -> viewModel.secondaryItems.postValue(list)
                else -> viewModel.tertiaryItems.postValue(list)
            }

            withContext(Dispatchers.IO) {
                // The cast throws unless the repository is a CacheRepository; that failure is
                // caught below after the list was already posted.
                SaveJsonTask(group, viewModel.contentDataRepository as CacheRepository, json).save()
            }

        } catch (e: Exception) {
            // Every failure is only printed; load returns normally and the caller is not told.
            e.printStackTrace()
        }
    }
}
