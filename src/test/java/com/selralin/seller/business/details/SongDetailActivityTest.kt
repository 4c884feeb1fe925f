package com.selralin.seller.business.details

import android.app.Activity
import android.os.Looper
import android.view.View
import com.ss.android.ugc.aweme.simkit.SimKit
import app.music.player.MusicPlayerController
import assem.viewmodel.ErrorState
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
import video.player.SimKitPlayerService

/** The song page: loads its song's detail and shows it, or a retry that loads it again. */
@RunWith(RobolectricTestRunner::class)
class SongDetailActivityTest {

    private val server = ApiStandInServer()

    private val kitConfig = SimKit.get().config

    /** The player kit is process-wide: leave it as found. */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        SimKit.get().init(RuntimeEnvironment.getApplication(), kitConfig)
    }

    private fun store(base: String, json: String) =
        (URL(base + "api/app/seller/video_center/sound/detail").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write(json.toByteArray())
            assertEquals(200, responseCode)
            disconnect()
        }

    private fun settle(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aFailedLoadOffersARetryAndTheLoadedPageShowsTheSong() {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // The app's init starts the player kit through the player service (GalleryInitTask); the
        // page's shared music player plays through it. A service of the test's own starts it here,
        // so the registered one is left as found.
        SimKitPlayerService().clearCache()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SongDetailActivity.start(activity, SongDetailEnterParams("c1", 7, "https://music.example/summer.mp3"))
        val intent = shadowOf(activity).nextStartedActivity
        val controller = Robolectric.buildActivity(SongDetailActivity::class.java, intent).setup()
        val song = controller.get()
        val page = song.binding

        // Nothing stored yet: the load (on the IO dispatcher) fails and the song stays hidden
        // behind the state view's retry.
        settle { song.vm.currentState.data is ErrorState && page.pageStateView.binding.button.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.scrollView.visibility)

        store(base, """{"sound": {"song_id": "s1", "song_title": "Summer", "song_author": "Ann", "cover_uri": "https://img.example/summer.png",
            "publish_cnt": "1500", "shop_publish_cnt": "20"}}""")
        page.pageStateView.binding.button.performClick()
        settle { page.scrollView.visibility == View.VISIBLE }

        assertEquals("Summer", page.titleText.text.toString())
        assertEquals("Ann", page.artistText.text.toString())
        assertEquals("1.5K", page.summaryText.text.toString())
        assertEquals("20", page.subtitleText.text.toString())
        assertEquals(View.VISIBLE, page.secondIconView.visibility)

        // The play button loads the song into the shared music player; closing the page releases it.
        page.iconView.performClick()
        assertEquals("s1", MusicPlayerController.currentMusic?.musicId)
        controller.pause().stop().destroy()
        assertEquals(null, MusicPlayerController.currentMusic)
    }
}
