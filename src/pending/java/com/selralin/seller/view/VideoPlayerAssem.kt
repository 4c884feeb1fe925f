package com.selralin.seller.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import app.image3.ImageOptions
import app.image3.loadImage
import jr.PlayerParams
import jr.PlayerPresenter
import analytics.events.onButtonClickEvent
import analytics.events.trackEvent
import com.bytedance.assem.arch.extensions.args
import we0.PlayerOrientation
import ye0.PlayerViewConfig
import app.agreement.AgreementTextProvider

public class VideoPlayerAssem : UIContentAssem() {


  private lateinit var playerView : MuxPlayerView

  private var playerPresenter : PlayerPresenter? = null

  private val args by args<VideoPlayArgs>()

  private fun setupPlayer() {
    val item = args.video
    // Runs only once per presenter, so repeated calls do not build a second player.
    if (playerPresenter == null) {
      if(item.coverUrl!=null){
        playerView.coverView.loadImage(ImageOptions {
          // A null cover URL is caught by the check above, so the empty fallback is never used
          // here.
          urls = listOf(item.coverUrl ?: "")
        })
      }
      val mediaBean = MediaBean.Video(
        item.itemId?.toLongOrNull() ?: 0L,
        Uri.parse(item.playUrl ?: ""),
        0,
        0,
        "video/mp4",
        0L,
        item.durationSec?.toLongOrNull() ?: 0L
      )
      val presenter = PlayerPresenter(
        mediaBean,
        playerView,
        PlayerParams(
          "normal_video",
          "video_center_temp"
        )
      ) { name, params ->
        playerView.onButtonClickEvent(name, params)
      }

      // Starts muted and in portrait, playing on its own.
      playerView.setParams(PlayerViewConfig().also {
        it.presenter = presenter
        it.orientation = PlayerOrientation.PORTRAIT
        it.autoPlay = true
        it.muted = true
      })
      playerPresenter = presenter
      // Mark the presenter active only after the view has its config.
      presenter.setActive(true)
    }
  }

  override fun onViewCreated(view : View) {
    playerView = view as MuxPlayerView

    playerView.coverView.scaleType = ImageView.ScaleType.CENTER_CROP
    playerView.setUp()

    // Hides the status layout whenever it turns visible, checking before each draw; returning true
    // lets drawing go on.
    playerView.maskView.viewBinding.statusLayout.root.viewTreeObserver.addOnPreDrawListener {
      if (playerView.maskView.viewBinding.statusLayout.root.visibility == View.VISIBLE) {
        playerView.maskView.viewBinding.statusLayout.root.visibility = View.GONE
      }
      true
    }

    // Paused before setupPlayer so nothing plays until the presenter is attached.
    playerView.pause()

    playerView.maskView.viewBinding.tipText.text = AgreementTextProvider.getSupportText()
    setupPlayer()
  }

  override fun onPause() {
    super.onPause()
    playerView.pause()
    playerView.onPause()
  }

  override fun onResume() {
    super.onResume()
    playerView.resume()
    playerView.trackEvent("play")
  }
  override fun onStop() {
    super.onStop()

  }
  override fun onDestroy() {
    super.onDestroy()

    // The view is released on destroy, not on stop, so it survives a stop and resume.
    playerView.release()

  }

}
