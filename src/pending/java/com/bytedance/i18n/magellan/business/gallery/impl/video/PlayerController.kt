/*
 * Drives one video in a MuxPlayerView through a player client created from the registered player
 * service. The constructor attaches a view callback and a texture surface before prepare builds a
 * play session from the media's video id and start position, so the player is wired to the view
 * before it gets a session. Most control methods act on the player and also report a
 * "button_click" event through onEventReport with the tag info.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import gallery.media.VideoPlayerService as IPlayerService
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.alvabex.lib.track.TrackParams
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2
import playercontrol.IPlayerController
import playerview.PlayerViewCallback
import playerview.TagInfo
import playerview.TextureSurface
import playsession.PlaySessionBuilder
import videoplayer.PlayerClient
import videoplayer.VideoSession

class PlayerController(
  private val media: MediaBean.Video?,
  private val playerView: MuxPlayerView,
  private val tagInfo: TagInfo,
  private val onEventReport: (String, (TrackParams.() -> Unit)?) -> Unit
) : IPlayerController {
  private var looping: Boolean = false
  private var session: VideoSession? = null
  private var lastPosition = 0L

  private val player: PlayerClient =
    ServiceLocator.getService(
      IPlayerService::class.java,
      "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
    ).createPlayer()

  init {
    player.setCallback(PlayerViewCallback(playerView, player))
    player.setSurface(TextureSurface(playerView.textureView))
    prepare()
  }

  /**
   * Reads the duration from the player state on every access.
   */
  val duration2: Long
    get() {
      val durationLong: Long = player.state().getDuration()

      return durationLong
    }

  private val bufferPercent: Int
    get() {
      // Negative speed readings from the engine are reported as 0.
      return ServiceLocator.getService(
        IPlayerService::class.java,
        "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
      ).engine().network().speed().let { if (it < 0) 0 else it }
    }

  private fun reportButtonClick(name: String, trackExtend: (TrackParams.() -> Unit)? = null) {
    // Each report carries click_for, tag and sub_tag, then lets trackExtend add more keys.
    onEventReport("button_click") {
      put("click_for", name)
      put("tag", tagInfo.tag())
      put("sub_tag", tagInfo.subTag())
      trackExtend?.invoke(this)
    }
  }

  private fun prepare() {
    // Without media or a video id, the session uses "0", and the start position defaults to 0.
    val videoId = media?.videoId()?.toString() ?: "0"
    lastPosition = media?.position() ?: 0L
    // lastPosition is set only here, so the later logs always show the start position.
    session = PlaySessionBuilder()
      .startPosition(lastPosition.toString())
      .source()
      .videoId(videoId)
      .done()
      .track()
      .tag(tagInfo.tag())
      .subTag(tagInfo.subTag())
      .end()
      .end()
      .build()
    session?.let { player.setSession(it) }
    Logger2.log(TAG, "prepared:$lastPosition")
  }

  override fun resume() {
    reportButtonClick("continue")
    player.play()
    Logger2.log(TAG, "resume:$lastPosition")
  }

  override fun setVolume(volume: Float) {
    player.seekTo(volume)
  }

  override fun mute() {
    player.audio().mute()
    reportButtonClick("volume_off")
  }

  override fun start(position: Int) {
    reportButtonClick("play")
    player.play()
    val duration = duration2
    // Seeks by a fraction of the duration: position 3000 with duration 12000 seeks to 0.25. With a
    // duration of 0 or less the seek is skipped, which avoids dividing by zero.
    if (duration > 0) player.seekTo(position.toFloat() / duration)
    Logger2.log(TAG, "start:$lastPosition")
  }

  override fun getNetworkSpeed(): Int {
    return bufferPercent
  }

  override fun onProgressAdjust() {
    reportButtonClick("adjust_progress_bar")
  }

  override fun onEnded() {
    reportButtonClick("ended")
  }

  override fun isMute(): Boolean {
    return player.state().isMute()
  }

  override fun isLooping(): Boolean {
    return looping
  }

  override fun unmute() {
    player.audio().unmute()
    reportButtonClick("volume_on")
  }

  override fun play() {
    // Unlike resume and start, this plays without reporting a click.
    player.play()
  }

  override fun onFullScreen() {
    reportButtonClick("full_screen")
  }

  override fun pause() {
    reportButtonClick("pause")
    player.pause()
    Logger2.log(TAG, "pause:$lastPosition")
  }

  fun setLooping(looping: Boolean) {
    // The flag is kept locally for isLooping rather than read back from the player.
    this.looping = looping
    player.setLooping(looping)
    Logger2.log(TAG, "setLooping:$lastPosition")
  }

  override fun release() {
    player.release()
    Logger2.log(TAG, "release:$lastPosition")
  }

  companion object {
    private const val TAG = "PlayerController"
  }
}
