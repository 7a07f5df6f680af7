package app.repository

/**
 * Source of the catalogue JSON saved by an earlier fetch: type 0 backgrounds, 1 frames, 2 stickers.
 */
interface ContentRepository {
    fun getCollage(type: Int): String?
}
