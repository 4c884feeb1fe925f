/*
 * Opens the hashtag page against an ApiStandInServer whose address is put in ServiceLocator's base
 * URL property. With nothing stored, the load fails and the retry shows; the test then stores a
 * detail, presses retry and checks what the page shows. [store] POSTs JSON to the same path the
 * page loads from, and [settle] pumps the main looper while the load finishes off it. The server
 * and the property are set in each test and cleared in tearDown.
 */
package com.selralin.seller.business.details

import android.content.Intent
import android.os.Looper
import android.view.View
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagBottomSwitchCardBinding
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailCreatorListBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The hashtag page: loads its hashtag's detail and shows it, or a retry that loads it again. */
@RunWith(RobolectricTestRunner::class)
class HashtagDetailActivityTest {

    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun store(base: String, json: String) =
        (URL(base + "api/app/seller/video_center/hashtag/detail").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write(json.toByteArray())
            // A store the server refuses fails here, not later as a page that never loads.
            assertEquals(200, responseCode)
            disconnect()
        }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds of
     * sleep in all. It returns as soon as done() holds; otherwise it just returns, and the
     * caller's next assertion fails.
     */
    private fun settle(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aFailedLoadOffersARetryAndTheLoadedPageShowsTheHashtag() {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // The current hashtag, "summer", sits between "spring" and "autumn" in the list, and the
        // bottom switcher shows those two neighbours.
        val intent = Intent(app, HashtagDetailActivity::class.java)
            .putExtra("hashtagName", "summer")
            .putExtra("hashtagNameList", arrayOf("spring", "summer", "autumn"))
            .putExtra("period", 7)
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().get()
        val page = activity.binding

        // Nothing stored yet: the page stays hidden behind the state view's retry.
        settle { page.stateView.binding.button.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.scrollView.visibility)

        // "1500" publishes show as "1.5K", while "20" views stay "20".
        store(base, """{"hashtag_info": {"hashtag_name": "summer", "industry_info": {"text": "Fashion"},
            "publish_cnt": "1500", "video_views": "20"},
            "creator_videos": [{"creator_info": {"name": "Ann"}, "videos": [{"item_id": "v1"}]}]}""")
        page.stateView.binding.button.performClick()
        settle { page.scrollView.visibility == View.VISIBLE }

        assertEquals("#summer", page.videoTitle.text.toString())
        assertEquals("Fashion", page.infoText.text.toString())
        assertEquals("1.5K", page.sortText.text.toString())
        assertEquals("20", page.filterText.text.toString())
        assertEquals(View.VISIBLE, page.creatorListCard.visibility)
        assertEquals("Top creators in # summer",
            VideoCenterHashtagDetailCreatorListBinding.bind(page.creatorListCard).emptyText.text.toString())
        val switcher = VideoCenterHashtagBottomSwitchCardBinding.bind(page.bottomContainer)
        // "spring", before "summer" in the list, is the second primary text; "autumn", after it,
        // is the primary text.
        assertEquals("# spring", switcher.secondPrimaryText.text.toString())
        assertEquals("# autumn", switcher.primaryText.text.toString())
    }
}
