package app.border

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.network.ApiClientFactory
import app.network2.FetchDataAction
import app.network2.NetworkRepository
import app.network3.FetchResult
import app.network3.executeFetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackgroundLoadTask(private val viewModel: AiArtViewModel) {

    suspend fun load() {
        try {
            // The cache is read first, and a hit returns early without any network request.
            viewModel.contentDataRepository.let { repo ->
                val cached = withContext(Dispatchers.IO) { repo.getCollage(0) }
                if (cached != null) {
                    Log.d("iuemTrinh", "Loading background from cache")
                    // Type 0 must match the getCollage(0) key. The launch returns at once, so
                    // load() finishes before the content loads.
                    viewModel.viewModelScope.launch(Dispatchers.IO) { LoadContentCoroutine(0, cached, viewModel).load() }
                    return
                }
            }

            val api = ApiClientFactory.createApi()
            val repository = NetworkRepository(api)
            when (val result = executeFetch(FetchDataAction(repository, "(code,eq,hataki_background)"))) {
                is FetchResult.Success -> {
                    // If the list is empty or the lookup throws, readAiArtJson supplies the data.
                    // A Failure result loads nothing.
                    val json = try {
                        result.dataApp.list[0].data
                    } catch (e: Exception) {
                        viewModel.readAiArtJson(viewModel.application)
                    }
                    viewModel.viewModelScope.launch(Dispatchers.IO) { LoadContentCoroutine(0, json, viewModel).load() }
                }
                is FetchResult.Failure -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
