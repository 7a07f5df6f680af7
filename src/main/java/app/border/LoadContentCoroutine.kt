package app.border

import android.util.Log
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
            // Any group other than 0 or 1 is read as DecorationModal and goes to tertiaryItems.
            val type: Type = when (group) {
                0 -> object : TypeToken<ArrayList<ItemModal>>() {}.type
                1 -> object : TypeToken<ArrayList<ColorModal>>() {}.type
                else -> object : TypeToken<ArrayList<DecorationModal>>() {}.type
            }
            val list: List<BaseModal> = Gson().fromJson(json, type)
            when (group) {
                0 -> viewModel.primaryItems.i(list)
                1 -> viewModel.secondaryItems.i(list)
                else -> viewModel.tertiaryItems.i(list)
            }

            // Saving runs only after parsing and the hand-off succeed, so JSON that throws while
            // parsing is never written to the cache.
            withContext(Dispatchers.IO) {
                SaveJsonTask(viewModel.contentDataRepository as CacheRepository, json, group).run()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
