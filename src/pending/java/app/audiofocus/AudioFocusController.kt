/*
 * Lowers and restores a player's volume as simulated audio focus is lost and regained.
 * requestAudioFocus and abandonFocus pass this controller as the key to the shared
 * SimAudioFocusManager, whose callbacks arrive on the main-looper handler through focusListener
 * and drive doOnAudioFocusGain and doOnAudioFocusLoss. setPlaySessionManager must run first: it
 * supplies the player and reads the feature flags and volume ratio, and until then the volume
 * steps do nothing. The enabled flag lives in the companion, so every controller shares it, while
 * muted suppresses requests, abandons and volume changes for this instance only.
 */
package app.audiofocus

import android.os.Handler
import android.os.Looper
import app.prefs.AbTestConfig
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.ss.android.ugc.playerkit.model.Config
import focusholder.AudioFocusHolder
import java.lang.ref.WeakReference
import playerlog.PlayerLog.logPlain
import playsession.PlaySessionManager

class AudioFocusController {
  private var playSessionManager: PlaySessionManager? = null
  private val focusManager: SimAudioFocusManager = SimAudioFocusManager.getInstance()
  private val focusOwner = Any()
  private val focusOwnerRef: WeakReference<Any> = WeakReference(focusOwner)
  private val handler: Handler
  private var muted = false
  /**
   * Volume read from the player when focus was lost; -1 means none is recorded, and values at or
   * below 0 block any restore.
   */
  private var lastVolume = -1f
  /**
   * Lowered volume applied on loss; any value of 0 or more means the player is currently ducked,
   * and -1 means it is not.
   */
  private var savedVolume = -1f
  private var audioFocusEnabled = false
  /**
   * Factor applied to lastVolume on loss; a negative ratio skips lowering entirely.
   */
  private var volumeRatio = 1f
  private var focusHeld = false
  /**
   * Set only by the manager's callbacks and by abandonFocus; requestAudioFocus uses it to skip a
   * repeat request.
   */
  private var focusGained = false

  init {
    handler = BPEATransmitHandler(Looper.getMainLooper())
  }

  /**
   * The focusHeld checks make repeated calls with the same argument no-ops.
   */
  private fun toggleFocusHeld(add: Boolean) {
    if (add && !focusHeld) {
      AudioFocusHolder.getInstance()
      focusHeld = true
    } else if (!add && focusHeld) {
      AudioFocusHolder.getInstance()
      focusHeld = false
    }
  }

  private val focusListener: AudioFocusListener = object : AudioFocusListener {
    override fun onAudioFocusChange(hasFocus: Boolean, isFromSelfCompete: Boolean) {
      logPlain(TAG, this.toString() + " onAudioFocusChange hasFocus " +
        hasFocus + " thread " + Thread.currentThread())
      if (hasFocus) {
        doOnAudioFocusGain(isFromSelfCompete)
      } else {
        doOnAudioFocusLoss(isFromSelfCompete)
      }
    }
  }

  /**
   * Restores the volume recorded at loss and clears savedVolume, so a later loss measures the
   * volume afresh. Example: lastVolume 0.8 restores both channels to 0.8.
   */
  private fun doOnAudioFocusGain(isFromSelfCompete: Boolean) {
    focusGained = true
    if (!enabled || muted || !audioFocusEnabled) {
      return
    }
    if (lastVolume <= 0) {
      logPlain(TAG, this.toString() + " doOnAudioFocusGain lastVolume <= 0")
      return
    }
    val player = playSessionManager?.getPlayer()
    if (player != null) {
      player.setVolume(lastVolume, lastVolume)
      logPlain(TAG, "$this doOnAudioFocusGain setVolume $lastVolume")
    }
    savedVolume = -1f
  }

  /**
   * Records the current volume and ducks to lastVolume times volumeRatio. Example: 0.8 times 0.5
   * sets both channels to 0.4 and stores 0.4 in savedVolume.
   */
  private fun doOnAudioFocusLoss(isFromSelfCompete: Boolean) {
    focusGained = false
    if (!enabled || muted || !audioFocusEnabled) {
      return
    }
    if (savedVolume >= 0) {
      // volume is already lowered; keep the original lastVolume
      return
    }
    // getCurrentVolume also assigns lastVolume and yields -1 when there is no player, which the
    // next check turns into an early return.
    lastVolume = getCurrentVolume()
    if (lastVolume <= 0) {
      logPlain(TAG, this.toString() + " doOnAudioFocusLoss lastVolume <= 0")
      return
    }
    // On this path lastVolume is recorded but savedVolume stays -1, so a later abandonFocus will
    // not restore anything.
    if (isFromSelfCompete && AbTestConfig.keepVolumeOnSelfCompete()) {
      logPlain(TAG, "$this doOnAudioFocusLoss isFromSelfCompete " +
        "$isFromSelfCompete do not change volume")
      return
    }
    val player = playSessionManager?.getPlayer()
    if (volumeRatio >= 0 && player != null) {
      savedVolume = lastVolume * volumeRatio
      player.setVolume(savedVolume, savedVolume)
      logPlain(TAG, "$this doOnAudioFocusLoss setVolume $savedVolume")
    }
  }

  /**
   * Has the side effect of overwriting lastVolume whenever a player exists.
   */
  private fun getCurrentVolume(): Float {
    val player = playSessionManager?.getPlayer()
    if (player != null) {
      lastVolume = player.getVolume()
      return lastVolume
    }
    return -1f
  }

  /**
   * Restores the volume only when the player is ducked and a positive original volume is known,
   * then resets both volume markers. The manager processes the abandon asynchronously.
   */
  fun abandonFocus() {
    if (!enabled || muted) return
    focusManager.abandonAudioFocus(this, focusListener, handler)
    if (savedVolume >= 0 && lastVolume > 0) {
      playSessionManager?.getPlayer()?.setVolume(lastVolume, lastVolume)
    }
    lastVolume = -1f
    savedVolume = -1f
    logPlain(TAG, "$this doOnAudioFocusLoss abandonFocus")
    focusGained = false
  }

  fun setPlaySessionManager(playSessionManager: PlaySessionManager) {
    // Only the first manager is accepted; later calls are ignored until clearPlaySessionManager
    // resets it.
    if (this.playSessionManager != null) {
      return
    }
    this.playSessionManager = playSessionManager
    logPlain(TAG, "$this playSessionManager $playSessionManager")
    // Flags and ratio are read once here, so later configuration changes take effect only after
    // the manager is cleared and set again.
    audioFocusEnabled = AbTestConfig.isAudioFocusVolumeEnabled()
    volumeRatio = AbTestConfig.getAudioFocusVolumeRatio()
    updateEnabled()
    if (AbTestConfig.isSimAudioFocusEnabled()) {
      toggleFocusHeld(true)
    }
  }

  fun clearPlaySessionManager() {
    playSessionManager = null
    toggleFocusHeld(false)
  }

  /**
   * Returns at once. A gain or loss arrives later through focusListener, posted to the main-looper
   * handler.
   */
  fun requestAudioFocus() {
    if (!enabled || muted) return
    if (focusGained) {
      logPlain(TAG, "$this requestAudioFocus hasFocus true")
      return
    }
    focusManager.requestAudioFocus(this, focusListener, handler)
  }

  fun setMute(mute: Boolean) {
    muted = mute
  }

  /**
   * Writes the companion's shared flag, so calling this on one controller changes the behaviour of
   * all of them.
   */
  fun updateEnabled() {
    enabled = AbTestConfig.isSimAudioFocusEnabled() && Config.getInstance().isAudioFocusEnabled()
  }

  companion object {
    private const val TAG = "AudioFocus"
    private var enabled = false
  }
}
