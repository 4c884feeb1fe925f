/*
 * Drives SellOnTikTokActivity under Robolectric against a local ApiStandInServer. setUp points
 * ServiceLocator's base URL setting at the server before any request is made, and tearDown stops
 * the server and clears the setting again. The one test first seeds the server's inspiration
 * answer, then opens the page on its inspiration tab. It polls with waitFor until InspiredFragment
 * shows the loaded title, forces layout with laidOut so the nested lists create their rows, and
 * finally clicks a video card to check the player intent.
 */
package com.selralin.seller.business.ordertask

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelInspiredFragmentBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelSellOnTiktokActivityBinding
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The sell-on page: its two tabs, the inspiration tab's lists from the server, and a listed video's player. */
@RunWith(RobolectricTestRunner::class)
class SellOnTikTokActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        // start() returns the base URL, which must be in the system property before the activity's
        // first request reads it.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val app = RuntimeEnvironment.getApplication()
        // Fresco keeps process-wide state, so it is initialized only if no earlier test in the
        // same process has already done so.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls done() every 20 ms for up to 10 000 ms, idling the main looper each time so that
     * posted callbacks from background loads run. On timeout it returns quietly and the following
     * asserts report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs anything posted by the final check, including when done() succeeded
        // on the first try.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Nothing lays views out under Robolectric, and a RecyclerView only adds child views during
     * layout. Measuring at exactly 1080 by 1920 and then laying out makes the lists create their
     * rows.
     */
    private fun laidOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theInspirationTabListsItsVideosAndAVideoPlays() {
        // Seeds the server's answer through the app's own HTTP client, the same client the page
        // will use once the base URL setting points at the server. The response is closed unread.
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/sell/inspiration/set").post(
                """{"title": {"origin_text": "Get inspired"}, "inspiration_lists": [{"title": {"origin_text": "Short videos"},
                "video_infos": [{"url": "https://video.invalid/a.mp4", "width": 720, "height": 1280, "duration": 8000, "size": 4096,
                "view_count": {"text": "1.2K"}}]}]}""".toRequestBody("application/json".toMediaType())
            ).build()
        ).execute().close()

        val intent = Intent(RuntimeEnvironment.getApplication(), SellOnTikTokActivity::class.java).putExtra("tab_name", "inspiration")
        val controller = Robolectric.buildActivity(SellOnTikTokActivity::class.java, intent)
        // The theme is set on the activity before setup() runs onCreate, so that the layout
        // inflates with the theme's attributes.
        controller.get().setTheme(R.style.MuxTheme_App_Light)
        val activity = controller.setup().visible().get()
        // The first child of android.R.id.content is the root of the activity's own layout, which
        // the binding wraps.
        val page = MelviRelSellOnTiktokActivityBinding.bind((activity.requireViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

        // the two tabs, the inspiration tab chosen by the page's tab_name
        val tabTexts = (0 until page.tabLayout.tabCount).map {
            // Each tab's label is read from the tv_text view inside its custom view, not from the
            // tab's own text.
            page.tabLayout.getTabAt(it)!!.customView!!.requireViewById<MuxTextView>(R.id.tv_text).text.toString()
        }
        assertEquals(listOf(activity.getString(R.string.mag_growth_center_ways_to_sell), activity.getString(R.string.mag_growth_center_inspiration)), tabTexts)
        // Index 1 is the inspiration tab, chosen from the intent's tab_name extra.
        assertEquals(1, page.viewPager.currentItem)
        assertEquals(View.VISIBLE, page.tabLayout.getTabAt(1)!!.customView!!.requireViewById<View>(R.id.tv_line).visibility)

        var inspired: InspiredFragment? = null
        // Layout is redone on each pass because the fragment and its rows may arrive after an
        // earlier pass. The check is true only once the fragment's title text is non-empty, and
        // the "== true" turns a missing fragment or view into false.
        waitFor {
            laidOut(page.root)
            inspired = activity.supportFragmentManager.fragments.filterIsInstance<InspiredFragment>().firstOrNull()
            inspired?.view?.let { MelviRelInspiredFragmentBinding.bind(it).titleText.text.isNotEmpty() } == true
        }
        val inspiration = MelviRelInspiredFragmentBinding.bind(inspired!!.requireView())
        assertEquals("Get inspired", inspiration.titleText.text.toString())
        // The state view is expected to be hidden once the data has loaded.
        assertEquals(View.GONE, inspiration.stateView.visibility)

        laidOut(inspiration.recyclerView)
        // Child 0 of the outer list is the first section, "Short videos". Its own video list needs
        // a separate layout pass before it has cards.
        val section = inspiration.recyclerView.getChildAt(0)
        assertEquals("Short videos", section.requireViewById<MuxTextView>(R.id.section_title).text.toString())
        val videos = section.requireViewById<RecyclerView>(R.id.video_recycler)
        laidOut(videos)
        val card = videos.getChildAt(0)
        assertEquals("1.2K", card.requireViewById<MuxTextView>(R.id.view_count).text.toString())

        card.performClick()
        // nextStartedActivity takes the intent that the card's click started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, started.component!!.className)
        // single() also checks that exactly one video was passed, matching the one entry seeded
        // under video_infos.
        val video = started.getParcelableArrayListExtra<MediaBean.Video>("key_extra_media_bean")!!.single()
        assertEquals("https://video.invalid/a.mp4", video.uri.toString())
        assertEquals(listOf(720, 1280), listOf(video.width, video.height))
        assertEquals(8000L, video.durationMs)
    }
}
