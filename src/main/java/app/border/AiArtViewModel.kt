package app.border

import android.app.Application
import android.content.Context
import androidx.lifecycle.l0_2
import app.data.ContentRepository
import app.ui.BaseViewModel

class AiArtViewModel(val application: Application, val contentDataRepository: ContentRepository) : BaseViewModel() {

    val primaryItems = l0_2<List<BaseModal>>()
    val secondaryItems = l0_2<List<BaseModal>>()
    val tertiaryItems = l0_2<List<BaseModal>>()

    /**
     * Reads the whole ai_art.json asset into one string; use closes the stream even if reading
     * throws.
     */
    fun readAiArtJson(context: Context): String {
        return context.assets.open("ai_art.json").bufferedReader().use { it.readText() }
    }
}
