package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.json.JSONObject
import com.ss.android.ugc.aweme.simkit.SimKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventSink
import tracking.GlobalTrackParams
import video.player.SimKitPlayerService
import java.util.concurrent.CopyOnWriteArrayList

/** A page of the video viewer plays its video through the gallery's player, which its controls drive. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayFragmentTest {
    private val clicks = CopyOnWriteArrayList<JSONObject>()
    private val kitConfig = SimKit.get().config

    /** The player kit is process-wide (its radar decides other players' log labels): leave it as found. */
    @After
    fun restoreKit() {
        SimKit.get().init(RuntimeEnvironment.getApplication(), kitConfig)
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // The app's init starts the player kit through the player service (GalleryInitTask).
        SimKitPlayerService().clearCache()
        GlobalTrackParams.init(app, object : EventSink {
            override fun onEvent(name: String, params: JSONObject?) {
                if (name == "button_click" && params != null) clicks.add(params)
            }
        })
    }

    private fun clickedFor(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        return clicks.map { it.getString("click_for") }
    }

    @Test
    fun thePageMutesAndPlaysItsVideoThroughThePlayer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        activity.get().setTheme(R.style.MuxTheme_App_Light)
        activity.setup()
        val video = MediaBean.Video(3L, Uri.parse("https://video.invalid/a.mp4"), 720, 1280, "video/mp4", 0L, 15_000L)
        val fragment = VideoPlayFragment().apply {
            arguments = Bundle().apply {
                putParcelable("videoBean", video)
                putString("from", "im")
            }
        }
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView() as MuxPlayerView
        val mask = view.getMaskView().viewBinding

        // the player answers the mute state: the first tap mutes it, the second turns the sound on
        mask.titleBar.speaker.performClick()
        assertFalse(mask.titleBar.speaker.isActivated)
        mask.titleBar.speaker.performClick()
        assertTrue(mask.titleBar.speaker.isActivated)

        mask.playCenter.performClick()
        // each control's click is reported with the page's tags (events are sent off the main thread)
        assertEquals(listOf("play", "volume_off", "volume_on"), clickedFor().sorted())
        assertTrue(clicks.all { it.getString("sub_tag") == "im" && it.getString("tag") == "normal_video" })
    }
}
