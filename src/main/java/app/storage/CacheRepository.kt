package app.storage

import app.cache.ContentCache
import app.repository.ContentRepository

/**
 * Exposes the ContentCache whose directory SaveJsonTask writes into.
 */
class CacheRepository (val cacheDataSource: ContentCache) : ContentRepository
