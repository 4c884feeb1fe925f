/*
 * Plays one feed item in a MuxPlayerView. When the view is created it shows the cover, sets the
 * mask tip text and builds a looping, autoplaying portrait player controller once. Lifecycle
 * callbacks then pause and resume the view and report play events. Player events raised by the
 * controller are forwarded to the view's tracking.
 */
package com.selralin.seller.business.player.assem

import app.agreement.AgreementTextProvider
import android.net.Uri
import android.view.View
import com.bytedance.assem.arch.extensions.args
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.selralin.seller.business.player.vo.VideoPlayArgs
import app.image3.ImageOptions
import app.image3.loadWithOptions
import video.player.PlayerController
import video.player.PlayerParams as PlayerTrackParams
import fullscreen.PlayerParams
import player.PlayerOrientation
import com.alvabex.lib.track.TrackParams
import analytics.events.trackEvent

class VideoPlayerAssem : UIContentAssem() {

  private val playArgs by args<VideoPlayArgs>()

  private var playerController: PlayerController? = null

  private lateinit var playerView: MuxPlayerView

  private fun setUpPlayer() {
    // Builds the controller at most once per assem, and playerView must already be assigned, which
    // onViewCreated does before calling this.
    if (playerController == null) {
      // Missing or non-numeric ids and durations fall back to 0. durationSec is converted to
      // milliseconds for durationMs, so a value of 15 becomes 15000.
      val media = MediaBean.Video(
        mediaId = playArgs.video.itemId?.toLongOrNull() ?: 0L,
        uri = Uri.parse(playArgs.video.playUrl.orEmpty()),
        width = 0,
        height = 0,
        mineType = "video/mp4",
        size = 0L,
        durationMs = playArgs.video.durationSec?.toLongOrNull()?.times(1000L) ?: 0L,
      )

      val controller = PlayerController(
        videoBean = media,
        playerView = playerView,
        tagInfo = PlayerTrackParams("normal_video", "video_center_inspiration"),
        onEventReport = ::bindPlayerEvent,
      )

      playerView.params =
        PlayerParams().apply {
          withPlayer(controller)
          withStateMachine(PlayerOrientation.PORTRAIT)
          setLooping(true)
          setAutoPlay(true)
        }

      playerController = controller
      controller.setActive(true)
    }
  }

  /**
   * The extra builder, if given, fills in the event's TrackParams; without one the event is sent
   * with no extras.
   */
  private fun bindPlayerEvent(eventName: String, extraBuilder: ((TrackParams) -> Unit)?) {
    playerView.trackEvent(eventName) { extraBuilder?.invoke(this) }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    playerView.reset()
  }

  /**
   * Brings the cover back over the player before pausing it.
   */
  override fun onStop() {
    super.onStop()
    playerView.coverView.visibility = View.VISIBLE
    playerView.onPause()
  }

  override fun onResume() {
    super.onResume()
    playerView.onResume()
    // A play event is reported on every resume.
    playerView.trackEvent("play")
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onViewCreated(view: View) {
    // The root view must be a MuxPlayerView, or this cast throws.
    playerView = view as MuxPlayerView
    playerView.setUp()
    // The cover image loads only when a URL is given, but the cover view is made visible either
    // way.
    if (playArgs.video.coverUrl != null) {
      playerView.coverView.loadWithOptions(
        ImageOptions.build {
          setUrls(listOf(playArgs.video.coverUrl ?: ""))
        },
      )
    }

    playerView.coverView.visibility = View.VISIBLE

    playerView.getMaskView().viewBinding.tipText.text = AgreementTextProvider.getSupportText()

    setUpPlayer()
  }
}
