/*
 * Robolectric tests for ExploreFragment in a visible FragmentActivity. With a sell ways answer
 * posted, the page hides its state view, fills the card list, and opens VideoPlayActivity when a
 * card is tapped, passing the card's video and call to action. That viewer then shows a
 * VideoPlayFragment for that video. With no answer, the state view shows a retry button, and after
 * an answer is posted the button fetches again. setUp starts the server and sets up Fresco once
 * per process for the cards' images.
 */
package com.selralin.seller.business.ordertask

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayFragment
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelExploreFragmentBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelExploreViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The explore page: the ways-to-sell list from the server, the retry after a failed fetch, and a card's video. */
@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {
    /**
     * A fresh server for each test instance, started in setUp and stopped in tearDown.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // the cards' images are drawee views, which need Fresco set up (on heap memory here)
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            // Uses heap buffers for the image pipeline, and initialises Fresco only once because
            // it may be set up only once per process.
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts the JSON to sell/ways/set as the answer the page's sell ways request is expected to
     * get.
     */
    private fun serve(json: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/sell/ways/set")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    private fun open(): ExploreFragment {
        // visible() attaches the window, so the fragment's views can be shown and measured.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val fragment = ExploreFragment()
        // commitNow adds the fragment synchronously, so its view exists when open() returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls up to 10 seconds without failing on timeout; the assertions that follow check the
     * outcome. The final idle runs anything posted after the condition held.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theListShowsAndACardPlaysItsVideo() {
        // One introduction with a title, a 720x1280 video of duration 15000, and a start button
        // with text and link.
        serve(
            """{"sell_way_introductions": [{"title": {"origin_text": "Sell with videos"},
            "video_info": {"url": "https://video.invalid/intro.mp4", "width": 720, "height": 1280, "duration": 15000},
            "start_button": {"text": "Get started", "link": "ttseller://video_center"}}]}"""
        )
        val fragment = open()
        val page = MelviRelExploreFragmentBinding.bind(fragment.requireView())
        val explore = MelviRelExploreViewBinding.bind(page.exploreView)
        // Both conditions are needed. The state view hides once loading ends, but the title is
        // only checked once it has been filled from the answer.
        waitFor { page.stateView.visibility == View.GONE && explore.titleView2.text.isNotEmpty() }

        assertEquals(View.GONE, page.stateView.visibility)
        assertEquals("Sell with videos", explore.titleView2.text.toString())
        assertEquals("Get started", explore.button.text.toString())
        // One introduction gives one card in the list.
        assertEquals(1, explore.recyclerView.adapter!!.itemCount)

        // measure(0, 0) uses unspecified sizes. Layout at 1080x1920 then makes the RecyclerView
        // create card 0 so it can be clicked.
        explore.recyclerView.measure(0, 0)
        explore.recyclerView.layout(0, 0, 1080, 1920)
        // Clicking the card, not the start button, opens the video viewer.
        explore.recyclerView.getChildAt(0).performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, started.component!!.className)
        // The viewer takes a list of Video beans under key_extra_media_bean. A single card gives
        // exactly one entry.
        val video = started.getParcelableArrayListExtra<MediaBean.Video>("key_extra_media_bean")!!.single()
        assertEquals("https://video.invalid/intro.mp4", video.uri.toString())
        assertEquals(720, video.width)
        // The start button's text and link are passed as the viewer's action text and schema.
        assertEquals("Get started", started.getStringExtra("key_extra_action_text"))
        assertEquals("ttseller://video_center", started.getStringExtra("key_extra_action_schema"))

        // the viewer it opens pages through that video and names the call to action on its button
        val controller = Robolectric.buildActivity(VideoPlayActivity::class.java, started).setup().visible()
        // The viewer is built from the intent the card click started, with the same extras.
        val viewer = controller.get()
        // The viewer adds its play fragment after setup, so the test waits for it to appear.
        waitFor { viewer.supportFragmentManager.fragments.any { it is VideoPlayFragment } }
        val shown = viewer.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().single()
        // The play fragment gets the video through its videoBean argument, with the same URI as
        // the intent's bean.
        assertEquals(video.uri, shown.requireArguments().getParcelable<MediaBean.Video>("videoBean")!!.uri)
        // The viewer's button shows the action text passed in key_extra_action_text.
        assertEquals("Get started", viewer.requireViewById<MuxButton>(R.id.video_play_btn_upload).text.toString())
        // The viewer is destroyed here, since it is not tracked by tearDown.
        controller.pause().stop().destroy()
    }

    @Test
    fun aFailedFetchShowsRetryWhichFetchesAgain() {
        // No answer is posted, so the first fetch fails.
        val fragment = open()
        val page = MelviRelExploreFragmentBinding.bind(fragment.requireView())
        // The retry button belongs to the state view's own binding and becomes visible after a
        // failure.
        val retry = page.stateView.binding.button
        waitFor { retry.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, page.stateView.visibility)
        assertEquals(View.VISIBLE, retry.visibility)

        // Two introductions with titles only, served before the retry so the new fetch gets them.
        serve("""{"sell_way_introductions": [{"title": {"origin_text": "Live"}}, {"title": {"origin_text": "Video"}}]}""")
        retry.performClick()
        waitFor { page.stateView.visibility == View.GONE }

        assertEquals(View.GONE, page.stateView.visibility)
        // The list now holds one card for each of the two introductions.
        assertTrue(MelviRelExploreViewBinding.bind(page.exploreView).recyclerView.adapter!!.itemCount == 2)
    }
}
