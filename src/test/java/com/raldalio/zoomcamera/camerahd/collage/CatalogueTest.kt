/*
 * Checks that AiArtViewModel's sticker categories are loaded from the catalogue server, written to
 * content_cache/sticker_data.json under filesDir, and on a later load read back from that file.
 * StickerLoadTask.load runs blocking, and stickers then polls the view model's tertiaryItems.
 */
package com.raldalio.zoomcamera.camerahd.collage

import android.os.Looper
import app.border.AiArtViewModel
import app.border.StickerLoadTask
import app.collage2.CategorySticker
import catalogue.CatalogueServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Polls up to 50 times, idling the main looper and sleeping 100 ms between tries (about five
     * seconds), and returns each sticker's file name after its last slash; a timeout gives an
     * empty list, which fails the equality checks.
     */
    private fun stickers(vm: AiArtViewModel): List<String> {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = vm.tertiaryItems.value
            if (list != null) return (list as List<CategorySticker>).flatMap { c -> c.item.map { it.urlImage.substringAfterLast('/') } }
            Thread.sleep(100)
        }
        return emptyList()
    }

    @Test
    fun stickersComeFromTheServerThenFromTheCache() {
        CatalogueServer.start()
        val vm = GlobalContext.get().get<AiArtViewModel>()
        runBlocking { StickerLoadTask(vm).load() }
        assertEquals(listOf("sticker_yellow.png", "sticker_magenta.png", "sticker_pink.png"), stickers(vm))
        val cache = File(RuntimeEnvironment.getApplication().filesDir, "content_cache/sticker_data.json")
        // Waits up to about five seconds for the cache file to appear before overwriting it.
        for (i in 0 until 50) if (!cache.exists()) Thread.sleep(100)
        // The saved answer is read back without asking the server.
        cache.writeText("""[{"id":9,"category_name":"Saved","item":[{"id":1,"url_image":"saved.png"}]}]""")
        // A name found only in the overwritten file, saved.png, shows the second load came from
        // the cache.
        val again = GlobalContext.get().get<AiArtViewModel>()
        runBlocking { StickerLoadTask(again).load() }
        assertEquals(listOf("saved.png"), stickers(again))
    }
}
