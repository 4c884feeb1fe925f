/*
 * Adapts a SimPlayer to the SimKitPlayer API, picking the backing player at construction from
 * debug settings and the given params. For player type 3, play forwards only the legacy request
 * and no monitor, delegate or listener is wired. Otherwise play queues the request, sends
 * audio-only requests straight to the player and video requests through the delegate, then posts
 * an event. A PlayerMonitor listens to the player and feeds the shared callback; when a request is
 * prepared it receives the request key and the video flags are applied. resume follows the same
 * audio/video split, using the last request passed to play.
 */
package com.ss.android.ugc.aweme.simkit.impl.player

import android.text.TextUtils
import callback.PlayerCallback
import com.ss.android.ugc.aweme.simkit.SimKitHolder
import com.ss.android.ugc.aweme.simkit.SimKitLog
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService
import com.ss.android.ugc.playerkit.radar.SimRadar
import com.ss.android.ugc.playerkit.simapicommon.SimApiSettings
import converter.RequestConverter
import delegate.PlayerDelegate
import delegate.PlayerDelegateImpl
import eventcenter.EventCenter
import interceptor.DefaultInterceptor
import interceptor.ExtraInterceptor
import playerapi.PlayInfo
import playerapi.PlayRequest
import playerapi.PlayerHost
import playerapi.PlayerStateListener
import playerapi.SimKitPlayer
import playerbase.BasePlayerImpl
import playerbase.PlayRequestQueue
import playerbase.StandalonePlayer
import playerlog.PlayerLog
import playerparams.PlayerParams
import playersdk.SimPlayer
import playersdk.SimPlayerConfig
import wrapper.ControllerWrapper
import wrapper.OptionsWrapper
import wrapper.PlayerInfoWrapper

class PlayerImplMB(playerParams: PlayerParams) : BasePlayerImpl() {
  private val playQueue = PlayRequestQueue()
  private var player: SimPlayer?

  private var playerListener: PlayerStateListener? = null

  private var playerMonitor: PlayerMonitor? = null

  private var delegate: PlayerDelegate? = null
  private var playerCallback: PlayerCallback? = null

  private var currentRequest: PlayRequest? = null

  init {
    if (SimKitHolder.getInstance().config.getDebugConfig().useStandalonePlayer()
    ) {
      player = StandalonePlayer(playerParams)
    } else if (playerParams.useCustomConfig()) {
      player = ISimPlayerService.PROVIDER.get().createPlayer(SimPlayerConfig(playerParams.configName(), false, playerParams.configExtra()))
    } else {
      player = ISimPlayerService.PROVIDER.get().createDefaultPlayer()
    }
    this.playerParams = playerParams
    // player type 3 is the deprecated VOD player
    if (playerParams.playerType() == 3) {
      player?.getController()?.addInterceptor(DefaultInterceptor())
    } else {
      // playerListener is still null here; setPlayerListener later pushes the real listener into
      // the monitor.
      playerMonitor = PlayerMonitor(this.playerListener, player, this)
      playerMonitor?.bindPlayQueue(playQueue)
      player?.setListener(playerMonitor)

      player?.applySetting(SimApiSettings.getPlayerSetting())
      // The extra interceptor is added when enabled or forced, and always ahead of the default
      // one.
      if (SimKitHolder.getInstance().config.getInterceptorConfig().extraInterceptorEnabled() || SimKitHolder.getInstance().config.getInterceptorConfig().extraInterceptorForced()) {
        player?.getController()?.addExtraInterceptor(ExtraInterceptor())
      }
      player?.getController()?.addInterceptor(DefaultInterceptor())
      delegate = PlayerDelegateImpl(player)
      // getPlayer() returns the same player chosen above.
      playerCallback = PlayerCallback(getPlayer(), delegate)
      playerMonitor?.addCallback(playerCallback)
      delegate?.bindMonitor(playerMonitor)
    }
  }

  override fun release() {
    super.release()

    // Callback and listener are detached before the player and delegate are released.
    playerMonitor?.removeCallback(playerCallback)
    player?.setListener(null)

    playerMonitor = null

    player?.release()
    delegate?.release()
  }

  override fun play(playRequest: PlayRequest) {
    if (playerParams.playerType() == 3) {
      // With no legacy request nothing is played, but afterPlay still runs.
      if (playRequest.getLegacyRequest() != null) {
        if (PlayerLog.enabled) {
          PlayerLog.debug("PlayerImplMB", "play request PLAYER_TYPE_VOD_DEPRECATED !")
        }
        playRequest.getLegacyRequest().setUseDeprecatedPlayer(true)
        player?.play(playRequest.getLegacyRequest())
      }
    } else {
      SimRadar.keyScan("PlayerImpl", "play", playRequest.getScene(), playRequest.key)
      playQueue.add(playRequest)
      // Stored so resume can choose between the direct-player and delegate paths.
      currentRequest = playRequest
      playRequest.getPlayInfo()?.setStarted(true)
      // The callback captures this instance and the request, so preparing reports this exact
      // request to the monitor.
      playRequest.getPlayInfo()?.setPrepareCallback { onPlayRequestPrepared(this, playRequest) }
      if (isAudioOnly(playRequest)) {
        SimKitLog.log("PlayerImplMB", "play audio:" + playRequest.key)
        player?.play(RequestConverter.toLegacyRequest(playRequest))
        // Audio goes to the player directly, so the prepare callback is run here by hand rather
        // than through the delegate.
        playRequest.getPlayInfo()?.getPrepareCallback()?.run()
      } else {
        delegate?.play(playRequest)
      }
      EventCenter.getInstance().post("SimKitPlayer_PLAY", playRequest)
    }
    afterPlay()
  }

  override fun attachView(host: PlayerHost) {
    if (playerParams.playerType() == 3) {
      return
    }
    SimRadar.keyScan("PlayerImpl", "attach", host.getContainer()?.javaClass?.simpleName, host.surface)
   delegate?.attach(host)
    EventCenter.getInstance().post("SimKitPlayer_ATTACH", host)
  }

  override fun setSpeed(speed: Float) {
    player?.setSpeed(speed)
  }

  override fun pause() {
    player?.pause()
  }

  override fun resume() {
    // Type 3 and audio-only requests resume on the player; with no request yet, isAudioOnly is
    // false and the delegate resumes.
    if (playerParams.playerType() == 3) {
      player?.resume()
    } else if (isAudioOnly(currentRequest)) {
      player?.resume()
    } else {
      delegate?.resume()
    }
  }

  fun getPlayer(): SimPlayer? {
    return player
  }

  override fun stop() {
    player?.stop()
  }

  override fun setPlayerListener(listener: PlayerStateListener?) {
    // For type 3 the listener is ignored entirely, not even stored.
    if (playerParams.playerType() == 3) {
      return
    }
    this.playerListener = listener
    playerMonitor?.setPlayerListener(listener)
  }

  override fun setMuted(muted: Boolean) {
    player?.setMute(muted)
  }

  private fun applyVideoFlags(videoModel: PlayInfo?) {
    if (playerParams.playerType() == 3) {
      return
    }
    // A null model skips the reset and turns monitoring off, since the enabled flag needs a
    // non-null model.
    if (videoModel != null && videoModel.needsReset()) {
      getController().reset()
    }
    playerMonitor?.setMonitorEnabled(videoModel != null && videoModel.isMonitorEnabled())
  }

  /**
   * "mp3" is audio regardless of play info; "mp4" counts only when play info flags audio-only, so
   * "mp4" with null play info gives false, and a null request gives false on both sides.
   */
  private fun isAudioOnly(request: PlayRequest?): Boolean {
    return TextUtils.equals(request?.format, "mp3") ||
        (request != null && request.getPlayInfo()?.isAudioOnly() == true && "mp4" == request.format)
  }

  override fun getPlayerInfo(): SimKitPlayer.PlayerInfo {
    return PlayerInfoWrapper(player?.getPlayerInfo())
  }

  override fun getOptions(): SimKitPlayer.Options {
    return OptionsWrapper(player?.getOptions())
  }

  override fun getController(): SimKitPlayer.Controller {
    return ControllerWrapper(player?.getController())
  }

  companion object {
    /**
     * Static, so the instance is passed in; playerMonitor is null for type 3, but that path never
     * sets this callback.
     */
    private fun onPlayRequestPrepared(mb: PlayerImplMB, request: PlayRequest) {
      val monitor = mb.playerMonitor
      monitor?.onRequestPrepared(request.key, request.getExtras())
      mb.applyVideoFlags(request.getPlayInfo())
    }
  }
}
