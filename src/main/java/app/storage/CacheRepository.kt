package app.storage

import app.cache.ContentCache
import app.repository.ContentRepository
import java.io.File

/**
 * Exposes the ContentCache whose directory SaveJsonTask writes into.
 */
class CacheRepository (val cacheDataSource: ContentCache) : ContentRepository {

    // Reads back the file SaveJsonTask wrote for the type; null before the first save.
    override fun getCollage(type: Int): String? {
        val fileName = when (type) {
            0 -> "background_data.json"
            1 -> "collage_data.json"
            else -> "sticker_data.json"
        }
        return File(cacheDataSource.getContentCacheDir(), fileName).takeIf { it.exists() }?.readText()
    }
}
