/*
 * Drives MuxPlayerView under Robolectric with a recording Player, and checks for each control both
 * the view's playState or mask visibility and the exact sequence of player calls. Each test builds
 * a view through playerView, attaches it with onScreen, then clicks mask buttons or calls the
 * view's player callbacks directly. idle advances the paused main looper's clock so delayed work,
 * such as hiding the controls, actually runs. JUnit makes a fresh test instance for each test, so
 * each test starts with an empty recorder.
 */
package com.bytedance.mux.extension.player.view

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import fullscreen.PlayerParams
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.Player
import playercore.PlayerState

/** The player view's controls drive its player: play and pause, seeking, full screen, restart after an error. */
@RunWith(RobolectricTestRunner::class)
class MuxPlayerViewTest {
    /**
     * Records each control call as a string with its argument, so tests compare order as well as
     * content. It always reports itself prepared and keeps a real mute flag, so isMute follows
     * mute and unmute.
     */
    private class RecordingPlayer : Player {
        val calls = mutableListOf<String>()
        private var muted = false
        override val networkSpeed = 0
        override fun start(startPosition: Int) { calls += "start $startPosition" }
        override fun play() { calls += "play" }
        override fun pause() { calls += "pause" }
        override fun replay() { calls += "replay" }
        override fun stop() { calls += "stop" }
        override fun release() { calls += "release" }
        override fun beginSeek() { calls += "beginSeek" }
        override fun seekTo(progress: Float) { calls += "seekTo $progress" }
        override fun refresh() { calls += "refresh" }
        override fun isPrepared() = true
        override fun isMute() = muted
        override fun mute() { muted = true; calls += "mute" }
        override fun unmute() { muted = false; calls += "unmute" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Views are created through this wrapper so they resolve their attributes from the app's light
     * theme.
     */
    private val context = ContextThemeWrapper(activity, R.style.MuxTheme_App_Light)
    private val recorder = RecordingPlayer()

    @Before
    fun setUp() {
        // The video's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }
    }

    /** A player view on the activity's screen (posted work runs only on an attached view). */
    private fun playerView(autoPlay: Boolean = false, container: FrameLayout? = null) = MuxPlayerView(context, null).apply {
        // Uses a video length of 200, which the drag test relies on: slider progress 50 is shown
        // as 1:40, that is 100 of the 200 seconds.
        params = PlayerParams().withPlayer(recorder).withVideoLength(200).withAutoPlay(autoPlay)
            .withFullScreenContainerView(container)
    }

    /**
     * Returns the same view, so a test can build and attach in one expression. It replaces
     * whatever content the activity showed before.
     */
    private fun <T : View> onScreen(view: T): T = view.also { activity.setContentView(it) }

    /**
     * Moves the main looper's clock forward by the given time and runs every task due by then.
     * idle(0) runs only what is already due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun thePlayButtonStartsPausesAndResumesAndTheControlsHideWhilePlaying() {
        val view = onScreen(playerView())
        val mask = view.getMaskView().viewBinding
        mask.playCenter.performClick()
        assertEquals(PlayerState.PLAYER_START, view.playState)
        // Waiting 3.1 seconds while playing passes the delay after which the controls hide.
        idle(3100)
        assertEquals(View.INVISIBLE, mask.titleBar.root.visibility)

        mask.playCenter.performClick()
        assertEquals(PlayerState.PLAYER_PAUSE, view.playState)
        mask.playCenter.performClick()
        // The first click starts from position 0. After a pause, the next click resumes with play
        // rather than a new start.
        assertEquals(listOf("start 0", "pause", "play"), recorder.calls)
    }

    @Test
    fun aPreparedVideoStartsOnItsOwnWhenAutoPlayIsOn() {
        val view = onScreen(playerView(autoPlay = true))
        // Loading shows at once while the automatic start is still posted. idle(0) then runs it,
        // which unmutes before starting at 0.
        view.onPrepared("video")
        assertEquals(View.VISIBLE, view.getMaskView().viewBinding.loading.visibility)
        idle(0)
        assertEquals(listOf("unmute", "start 0"), recorder.calls)
        assertEquals(PlayerState.PLAYER_START, view.playState)
    }

    @Test
    fun draggingTheSliderShowsTheTimeAndSeeksThePlayingVideo() {
        val view = onScreen(playerView())
        val mask = view.getMaskView().viewBinding
        mask.playCenter.performClick()
        val slider = mask.actionBar.slider
        val drag = shadowOf(slider).onSeekBarChangeListener
        drag.onStartTrackingTouch(slider)
        slider.progress = 50
        drag.onProgressChanged(slider, 50, true)
        assertEquals(View.VISIBLE, mask.timeTips.visibility)
        assertEquals("1:40", mask.timeTips.viewBinding.currentDuration.text.toString())
        drag.onStopTrackingTouch(slider)
        assertEquals(View.GONE, mask.timeTips.visibility)
        // Only one seek reaches the player for the whole drag: beginSeek, then seekTo with the
        // final progress as a float.
        assertEquals(listOf("start 0", "beginSeek", "seekTo 50.0"), recorder.calls)
    }

    @Test
    fun theLoadingShownWhileTheVideoBuffersHidesWhenBufferingEnds() {
        val view = onScreen(playerView())
        val loading = view.getMaskView().viewBinding.loading
        view.onBufferingChanged(true)
        assertEquals(View.VISIBLE, loading.visibility)
        view.onBufferingChanged(false)
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun theFullScreenButtonMovesTheVideoIntoTheContainerAndTheExitIconBringsItBack() {
        val page = FrameLayout(context)
        val container = FrameLayout(context)
        // The view starts inside page rather than as the activity's content, so the test can watch
        // it move to container and come back to page.
        val view = playerView(container = container)
        page.addView(view)
        onScreen(page)
        view.onVideoInfo(200, 720, 1280)
        val mask = view.getMaskView().viewBinding

        mask.actionBar.fullScreen.performClick()
        assertSame(container, view.parent)
        assertEquals(View.GONE, mask.actionBar.fullScreen.visibility)
        assertEquals(View.VISIBLE, mask.titleBar.exit.visibility)
        // Entering full screen asks the player only to refresh; it neither starts nor pauses
        // playback.
        assertEquals(listOf("refresh"), recorder.calls)

        mask.titleBar.exit.performClick()
        assertSame(page, view.parent)
        assertEquals(View.VISIBLE, mask.actionBar.fullScreen.visibility)
        assertEquals(View.GONE, mask.titleBar.exit.visibility)
    }

    @Test
    fun afterAnErrorThePlayButtonRestartsTheVideo() {
        val view = onScreen(playerView())
        val mask = view.getMaskView().viewBinding
        mask.playCenter.performClick()
        // After an error, the same play button asks for replay instead of start or play, and the
        // state goes back to playing.
        view.onError("decode failed")
        mask.playCenter.performClick()
        assertEquals(listOf("start 0", "replay"), recorder.calls)
        assertEquals(PlayerState.PLAYER_START, view.playState)
    }
}
