/*
 * Ducks and restores the current player's volume as the process-wide SimAudioFocusManager grants
 * and withdraws focus, with this instance passed as the owner key. attach binds a
 * PlaySessionManager and reads AbSettings. Focus callbacks arrive on the main thread through
 * focusListener. lastVolume and duckedVolume hold -1 when nothing is saved or ducked.
 */
package com.ss.android.ugc.aweme.player.sdk.audio

import logging.Logger2
import settings.AbSettings
import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.ss.android.ugc.playerkit.model.Config
import session.PlaySessionManager
import java.lang.ref.WeakReference
import ducking.AudioDuckHelper
import audiofocus.AudioFocusListener

class PlaySessionAudioFocusHelper {

    private var lastVolume = -1f
    /**
     * Volume applied while ducked. A value of 0 or more marks the player as ducked, which stops a
     * second loss from overwriting lastVolume.
     */
    private var duckedVolume = -1f

    private var suspended = false
    private var allowFocus = false
    private var duckRatio = 1f
    private var hasFocus = false
    private var dimmed = false

    private var playSessionManager: PlaySessionManager? = null

    private val focusManager: SimAudioFocusManager = SimAudioFocusManager.simAudioFocusManager

    private val ownerToken = object {}

    private val ownerRef = WeakReference(ownerToken)

    /**
     * Main-looper handler passed with each request and abandon, so the manager posts focus
     * callbacks onto the main thread.
     */
    private val handler: Handler = BPEAHandler(Looper.getMainLooper())
    private val focusListener = object : AudioFocusListener {
        override fun onAudioFocusChange(gained: Boolean, isFromSelfCompete: Boolean) {
            Logger2.info(TAG, "$this onAudioFocusChange hasFocus $gained thread ${Thread.currentThread()}")
            if (gained) {
                onFocusGain(isFromSelfCompete)
            } else {
                onFocusLoss(isFromSelfCompete)
            }
        }
    }

    fun abandonFocus() {
        if (!audioFocusEnabled || suspended) {
            return
        }
        focusManager.abandon(this, focusListener, handler)
        hasFocus = false
        // Only a duck that really happened is undone. For example, lastVolume 0.8 with
        // duckedVolume 0.24 restores 0.8, and then both are reset to -1.
        if (duckedVolume >= 0f && lastVolume > 0f) {
            playSessionManager?.currentPlayer()?.setVolume(lastVolume, lastVolume)
        }
        lastVolume = -1f
        duckedVolume = -1f
        Logger2.info(TAG, "$this doOnAudioFocusLoss abandonFocus")
    }

    fun attach(playSessionManager: PlaySessionManager) {
        // Only the first attach takes effect until detach clears the manager, so settings are read
        // once per attach.
        if (this.playSessionManager != null) {
            return
        }
        this.playSessionManager = playSessionManager
        Logger2.info(TAG, "$this playSessionManager $playSessionManager")
        val abSettings = AbSettings
        allowFocus = abSettings.allowAudioFocus()
        duckRatio = abSettings.audioFocusDuckRatio()
        refreshEnabled()
        if (abSettings.isAudioFocusEnabled()) {
            setDimmed(true)
        }
    }

    fun detach() {
        playSessionManager = null
        setDimmed(false)
    }

    private fun setDimmed(dim: Boolean) {
        if (dim && !dimmed) {
            AudioDuckHelper.onDimChanged()
            dimmed = true
        } else if (!dim && dimmed) {
            AudioDuckHelper.onDimChanged()
            dimmed = false
        }
    }

    fun requestFocus() {
        if (!audioFocusEnabled || suspended) {
            return
        }
        // hasFocus is set only when the gain callback arrives, so calls made before then still
        // send a request.
        if (hasFocus) {
            Logger2.info(TAG, "$this requestAudioFocus hasFocus true")
            return
        }
        focusManager.request(this, focusListener, handler)
    }

    fun setSuspended(value: Boolean) {
        suspended = value
    }

    private fun onFocusGain(isFromSelfCompete: Boolean) {
        hasFocus = true
        if (!audioFocusEnabled || suspended || !allowFocus) {
            return
        }
        if (lastVolume <= 0f) {
            Logger2.info(TAG, "$this doOnAudioFocusGain lastVolume <= 0")
            return
        }
        playSessionManager?.currentPlayer()?.let {
            it.setVolume(lastVolume, lastVolume)
            Logger2.info(TAG, "$this doOnAudioFocusGain setVolume $lastVolume")
        }
        duckedVolume = -1f
    }

    private fun onFocusLoss(isFromSelfCompete: Boolean) {
        hasFocus = false
        // duckedVolume >= 0 means the player is already ducked; reading the volume again would
        // save the ducked level as the one to restore.
        if (!audioFocusEnabled || suspended || !allowFocus || duckedVolume >= 0f) {
            return
        }
        lastVolume = readVolume()
        if (lastVolume <= 0f) {
            Logger2.info(TAG, "$this doOnAudioFocusLoss lastVolume <= 0")
            return
        }
        // When the loss came from another PlaySessionAudioFocusHelper taking focus and the setting
        // allows it, the volume is left as is. lastVolume is still saved, so the next gain
        // reapplies that level.
        if (isFromSelfCompete && AbSettings.keepVolumeOnSelfCompete()) {
            Logger2.info(TAG, "$this doOnAudioFocusLoss isFromSelfCompete $isFromSelfCompete do not change volume")
            return
        }
        val player = playSessionManager?.currentPlayer()
        // A negative ratio disables ducking. For example, volume 1.0 with ratio 0.3 sets both
        // channels to 0.3.
        if (duckRatio >= 0f && player != null) {
            duckedVolume = lastVolume * duckRatio
            player.setVolume(duckedVolume, duckedVolume)
            Logger2.info(TAG, "$this doOnAudioFocusLoss setVolume $duckedVolume")
        }
    }

    private fun readVolume(): Float {
        // Also stores the read value in lastVolume. Returns -1 with no current player, which
        // callers treat as nothing to restore.
        playSessionManager?.currentPlayer()?.let {
            lastVolume = it.getVolume()
            return lastVolume
        }
        return -1f
    }

    fun refreshEnabled() {
        // audioFocusEnabled lives in the companion, so refreshing here changes the gate for every
        // instance.
        audioFocusEnabled = AbSettings.isAudioFocusEnabled() && Config.getInstance().isAudioFocusSupported()
    }

    companion object {
        private const val TAG = "AudioFocus"

        private var audioFocusEnabled = false
    }
}
