package app.cache

import android.content.Context
import java.io.File

/**
 * Cache cho các file nội dung và media
 */
class ContentCache(private val context: Context) {
    
    /**
     * Lấy thư mục cache nội dung
     */
    fun getContentCacheDir(): File {
        // Created on first request under filesDir; an existing directory is returned as is.
        val dir = File(context.filesDir, "content_cache")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
    
    companion object {
    }
}
