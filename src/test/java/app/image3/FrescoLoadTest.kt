/*
 * Checks the Fresco request builders. buildImageRequest turns ImageOptions into an ImageRequest
 * whose postprocessor and resize options follow the tint and size. buildUriRequests makes one
 * request per url in order, and an absolute local path becomes a file URI.
 */
package app.image3

import android.net.Uri
import app.imageprocess.FixedResizeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrescoLoadTest {
    private val uri = Uri.parse("https://img.invalid/a.png")

    @Test
    fun aTintBecomesThePostprocessorAndASizeResizesTheRequest() {
        // With a tint the postprocessor is a FixedResizeOptions, and width 40 with height 30
        // resizes to 40 by 30.
        val tinted = buildImageRequest(ImageOptions.build { tintColor = 0xFF112233.toInt(); width = 40; height = 30 }, uri)
        assertTrue(tinted.postprocessor is FixedResizeOptions)
        assertEquals(ResizeOptions(40, 30), tinted.resizeOptions)
        // With only a width of 100, the resize is 100 by 100, so a missing height takes the width.
        assertEquals(ResizeOptions(100, 100), buildImageRequest(ImageOptions.build { width = 100 }, uri).resizeOptions)

        // With no tint and no size, both the postprocessor and the resize options stay null.
        val plain = buildImageRequest(ImageOptions.build { }, uri)
        assertNull(plain.postprocessor)
        assertNull(plain.resizeOptions)
    }

    @Test
    fun eachUrlBecomesARequestInOrderAndNoSourceMeansNothingToLoad() {
        val options = ImageOptions.build { urls = listOf("https://img.invalid/1.png", "https://img.invalid/2.png") }
        assertEquals(listOf("https://img.invalid/1.png", "https://img.invalid/2.png"), buildUriRequests(options).map { it.sourceUri.toString() })
        assertTrue(hasImageSource(options))
        assertTrue(!hasImageSource(ImageOptions.build { }))
        // buildUriRequest gives null for options holding only urls, even though hasImageSource is
        // true for them.
        assertNull(buildUriRequest(options))
    }

    @Test
    fun anAbsoluteLocalPathInTheUrlsIsRequestedAsAFile() {
        val options = ImageOptions.build { urls = listOf("/data/local/tmp/a.png") }
        // The path gets the file scheme and keeps its leading slash, giving three slashes in all.
        assertEquals("file:///data/local/tmp/a.png", buildUriRequests(options).single().sourceUri.toString())
    }
}
