package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.player.model.VideoSize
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import playercore.PlayerState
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

    private fun clickedFor(vararg names: String): Set<String> {
        val end = System.currentTimeMillis() + 10_000
        while (!clicks.map { it.getString("click_for") }.containsAll(names.toList()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return clicks.map { it.getString("click_for") }.toSet()
    }

    /** The page's player view, once the page has set it up (its size is read off the main thread). */
    private fun page(video: MediaBean.Video): MuxPlayerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        activity.get().setTheme(R.style.MuxTheme_App_Light)
        activity.setup()
        val fragment = VideoPlayFragment().apply {
            arguments = Bundle().apply {
                putParcelable("videoBean", video)
                putString("from", "im")
            }
        }
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = (fragment.requireView() as ViewGroup).getChildAt(0) as MuxPlayerView
        val end = System.currentTimeMillis() + 10_000
        while (view.params == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return view
    }

    @Test
    fun thePageMutesAndPlaysItsVideoThroughThePlayer() {
        val view = page(MediaBean.Video(3L, Uri.parse("https://video.invalid/a.mp4"), 720, 1280, "video/mp4", 0L, 15_000L))
        assertEquals(15, view.params!!.getVideoLength())
        assertEquals(VideoSize(720, 1280), view.params!!.getVideoSize())
        val mask = view.getMaskView().viewBinding
        // the player shows its first frame (the cover goes); the page starts it then if the view already had
        // its player (its params come from a background load, so either may come first)
        val end = System.currentTimeMillis() + 10_000
        while (view.coverView.visibility != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.coverView.visibility)

        // the player answers the mute state: the first tap mutes it, the second turns the sound on
        mask.titleBar.speaker.performClick()
        assertFalse(mask.titleBar.speaker.isActivated)
        mask.titleBar.speaker.performClick()
        assertTrue(mask.titleBar.speaker.isActivated)

        // the play button pauses a playing video and starts one that isn't
        val playing = view.playState == PlayerState.PLAYER_START
        mask.playCenter.performClick()
        assertEquals(if (playing) PlayerState.PLAYER_PAUSE else PlayerState.PLAYER_START, view.playState)
        // each control's click is reported with the page's tags (events are sent off the main thread)
        val expected = listOf("volume_off", "volume_on", if (playing) "pause" else "play")
        assertTrue(clickedFor(*expected.toTypedArray()).containsAll(expected))
        assertTrue(clicks.all { it.getString("sub_tag") == "im" && it.getString("tag") == "normal_video" })
    }

    @Test
    fun aLocalVideoPlaysAtItsOwnSizeTurnedAsItIsShown() {
        val uri = Uri.parse("file:///sdcard/DCIM/clip.mp4")
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")

        val view = page(MediaBean.Video(4L, uri, 0, 0, "video/mp4", 0L, 0L))

        assertEquals(8, view.params!!.getVideoLength())
        assertEquals(VideoSize(1080, 1920), view.params!!.getVideoSize())
    }
}
