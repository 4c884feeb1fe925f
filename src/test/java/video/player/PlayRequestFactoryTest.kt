package video.player

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.source.VideoSourceBuilder

@RunWith(RobolectricTestRunner::class)
class PlayRequestFactoryTest {
    /** A gallery video's play request has the app's id as its source and the video's URL as its one stream. */
    @Test
    fun aPlayRequestCarriesTheAppIdAndTheVideoUrl() {
        val appId = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).appId

        val request = PlayRequestFactory.getPlayRequest("https://example.com/v.mp4")

        assertEquals(appId, request.key)
        val stream = request.sortedUrls.single()
        assertEquals(listOf("https://example.com/v.mp4"), stream.urls)
        assertEquals(appId, stream.mainUrl)
        assertTrue(request.options!!.isControlsShown)
        assertFalse(request.options!!.isMuted)
    }

    /** A source needs an id (or a dash item), and at least one stream unless it has a dash item. */
    @Test
    fun aSourceWithoutIdOrStreamIsRejected() {
        val noId = assertThrows(IllegalArgumentException::class.java) {
            VideoSourceBuilder().createStreamItem().setUrl("https://example.com/v.mp4").build().build().build()
        }
        assertEquals("SourceID is required.", noId.message)
        val noStream = assertThrows(IllegalArgumentException::class.java) {
            VideoSourceBuilder().setSourceId("1").build().build()
        }
        assertEquals("PlayItem or DashItem is required.", noStream.message)
    }
}
