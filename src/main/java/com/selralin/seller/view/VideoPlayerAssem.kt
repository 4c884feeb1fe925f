/*
 * Plays the single video given in VideoPlayArgs inside a MuxPlayerView. onViewCreated prepares the
 * view, keeps the status overlay hidden on every pre-draw and builds the player controller. Pause
 * and resume forward to the view. onDestroy removes the pre-draw listener and resets the view.
 */
package com.selralin.seller.view

import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import app.image3.ImageOptions
import app.image3.loadWithOptions as loadImage
import video.player.PlayerParams
import video.player.PlayerController as PlayerPresenter
import analytics.events.trackEvent
import com.bytedance.assem.arch.extensions.args
import player.PlayerOrientation
import fullscreen.PlayerParams as PlayerViewConfig
import app.agreement.AgreementTextProvider

public class VideoPlayerAssem : UIContentAssem() {


  private lateinit var playerView : MuxPlayerView

  private var playerPresenter : PlayerPresenter? = null

  private var statusPreDrawListener : ViewTreeObserver.OnPreDrawListener? = null

  private val args by args<VideoPlayArgs>()

  private fun setupPlayer() {
    val item = args.video
    // The controller is built once. Later calls do nothing once playerPresenter is set.
    if (playerPresenter == null) {
      // The cover is loaded only when coverUrl is non-null.
      if(item.coverUrl!=null){
        playerView.coverView.loadImage(ImageOptions.build {
          setUrls(listOf(item.coverUrl ?: ""))
        })
      }
      // A missing or non-numeric itemId becomes 0. Duration seconds are converted to milliseconds,
      // e.g. "15" gives 15000, and a missing value gives 0.
      val mediaBean = MediaBean.Video(
        item.itemId?.toLongOrNull() ?: 0L,
        Uri.parse(item.playUrl ?: ""),
        0,
        0,
        "video/mp4",
        0L,
        item.durationSec?.toLongOrNull()?.times(1000L) ?: 0L
      )
      // The controller's event callback forwards each event name to playerView.trackEvent and
      // applies its params, if any.
      val presenter = PlayerPresenter(
        mediaBean,
        playerView,
        PlayerParams(
          "normal_video",
          "video_center_temp"
        )
      ) { name, params ->
        playerView.trackEvent(name) { params?.invoke(this) }
      }

      // The view is configured with the controller, a portrait state machine, autoplay and mute.
      playerView.params = PlayerViewConfig().also {
        it.withPlayer(presenter)
        it.withStateMachine(PlayerOrientation.PORTRAIT)
        it.setAutoPlay(true)
        it.withMute(true)
      }
      playerPresenter = presenter
      presenter.setActive(true)
    }
  }

  override fun onViewCreated(view : View) {
    playerView = view as MuxPlayerView

    playerView.coverView.scaleType = ImageView.ScaleType.CENTER_CROP
    playerView.setUp()

    // Runs before every draw and sets the status layout back to GONE if it became visible.
    // Returning true lets the draw proceed.
    val listener = ViewTreeObserver.OnPreDrawListener {
      if (playerView.getMaskView().viewBinding.statusLayout.root.visibility == View.VISIBLE) {
        playerView.getMaskView().viewBinding.statusLayout.root.visibility = View.GONE
      }
      true
    }
    // The listener is kept so onDestroy can remove this same instance.
    statusPreDrawListener = listener
    playerView.getMaskView().viewBinding.statusLayout.root.viewTreeObserver.addOnPreDrawListener(listener)

    playerView.pausePlayback()

    playerView.getMaskView().viewBinding.tipText.text = AgreementTextProvider.getSupportText()
    setupPlayer()
  }

  override fun onPause() {
    super.onPause()
    playerView.pausePlayback()
    playerView.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Each resume restarts playback and tracks a "play" event.
    playerView.playPlayback()
    playerView.trackEvent("play")
  }
  override fun onStop() {
    super.onStop()

  }
  override fun onDestroy() {
    super.onDestroy()

    statusPreDrawListener?.let {
      val observer = playerView.getMaskView().viewBinding.statusLayout.root.viewTreeObserver
      // Removing a listener from an observer that is no longer alive throws, so it is removed only
      // while the observer is alive.
      if (observer.isAlive) {
        observer.removeOnPreDrawListener(it)
      }
    }
    statusPreDrawListener = null
    // The view is reset after the listener is removed, at the end of teardown.
    playerView.reset()

  }

}
