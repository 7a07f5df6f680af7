/*
 * Holds three observable lists that LoadContentCoroutine fills from parsed JSON, and reads the
 * bundled ai_art.json asset whole into one string; the stream is closed even if reading throws.
 */
package app.border

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.repository.ContentRepository
import app.ui.BaseViewModel

class AiArtViewModel(val application: Application, val contentDataRepository: ContentRepository) : BaseViewModel() {

    val primaryItems = MutableLiveData<List<Any>>()
    val secondaryItems = MutableLiveData<List<Any>>()
    val tertiaryItems = MutableLiveData<List<Any>>()

    fun readAiArtJson(context: Context): String {
        return context.assets.open("ai_art.json").bufferedReader().use { it.readText() }
    }
}
