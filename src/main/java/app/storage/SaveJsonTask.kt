/*
 * Overwrites one cache file with JSON text. type selects the file, using the same three names
 * CacheRepository reads.
 */
package app.storage

import java.io.File

class SaveJsonTask (val type: Int, val repository: CacheRepository, val jsonData: String) {

    fun save() {
        // Type 0 is background, type 1 is collage, and any other value is sticker.
        val fileName = when (type) {
            0 -> "background_data.json"
            1 -> "collage_data.json"
            else -> "sticker_data.json"
        }

        val file = File(repository.cacheDataSource.getContentCacheDir(), fileName)
        file.writeText(jsonData)
    }
}
